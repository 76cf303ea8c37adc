/*
 * Makes BookDetailViewModel reachable through Hilt's ViewModel map. BindsModule places the view
 * model in the map keyed by its fully qualified name, and KeyModule puts that name into the key
 * set. A mismatch between the two string literals would break the lookup.
 */
package com.obrivel.readingtogether.ui.bookdetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BookDetailViewModel_HiltModules {
  /**
   * This class only groups the two modules, so its constructor is private.
   */
  private BookDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.obrivel.readingtogether.ui.bookdetail.BookDetailViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(BookDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.obrivel.readingtogether.ui.bookdetail.BookDetailViewModel";
    }
  }
}
