/*
 * Turns KeyModule.provide() for BookDetailInteractionViewModel into a Factory<String> that Dagger
 * can call. Because the factory holds nothing, create() returns one shared instance, and both
 * get() and the static provide() return the same key string.
 */
package com.obrivel.readingtogether.ui.bookdetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BookDetailInteractionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BookDetailInteractionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The key is passed through checkNotNullFromProvides, which fails fast with an exception if
    // the module ever returns null.
    return Preconditions.checkNotNullFromProvides(BookDetailInteractionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BookDetailInteractionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BookDetailInteractionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
