/*
 * Supplies KeyModule's key string through a Factory, with one stateless factory shared by all
 * callers of create().
 */
package com.obrivel.readingtogether.download;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileDownloadViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FileDownloadViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the holder's single instance. The holder class is initialised on first use, so the
    // instance is created lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() yields null.
    return Preconditions.checkNotNullFromProvides(FileDownloadViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FileDownloadViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FileDownloadViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
