/*
 * Adapts BookDetailViewModel's KeyModule.provide() into a Factory<String>. The factory carries no
 * state, so create() returns one shared instance from InstanceHolder, and get() returns the
 * checked key.
 */
package com.obrivel.readingtogether.ui.bookdetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BookDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BookDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if provide() returns null, which keeps null out of the key set.
    return Preconditions.checkNotNullFromProvides(BookDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BookDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BookDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
