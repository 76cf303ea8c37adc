/*
 * Registers FileDownloadViewModel with Hilt's view-model lookup through two modules keyed by the
 * same class-name string. BindsModule puts the view model into a ViewModel map under that key, and
 * KeyModule adds the key to a set of known keys. The two string literals must stay identical,
 * since they name one entry.
 */
package com.obrivel.readingtogether.download;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FileDownloadViewModel_HiltModules {
  /**
   * The private constructor means the class only groups the nested modules and is never
   * instantiated.
   */
  private FileDownloadViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.obrivel.readingtogether.download.FileDownloadViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FileDownloadViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.obrivel.readingtogether.download.FileDownloadViewModel";
    }
  }
}
