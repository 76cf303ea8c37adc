/*
 * Registers BookListViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule places the injected instance into the ViewModel map under the class's full name.
 * KeyModule adds that same name to the key set.
 */
package com.obrivel.readingtogether.ui.booklist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BookListViewModel_HiltModules {
  private BookListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.obrivel.readingtogether.ui.booklist.BookListViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(BookListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Keep this string in step with the StringKey on BindsModule.binds.
      return "com.obrivel.readingtogether.ui.booklist.BookListViewModel";
    }
  }
}
