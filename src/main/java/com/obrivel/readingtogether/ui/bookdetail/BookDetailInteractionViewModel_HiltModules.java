/*
 * Declares the two Dagger modules that let Hilt find BookDetailInteractionViewModel. BindsModule
 * maps the class-name string to the view model as a ViewModel, and KeyModule adds that same string
 * to the key set. The lookup works only while both literals name the class exactly.
 */
package com.obrivel.readingtogether.ui.bookdetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BookDetailInteractionViewModel_HiltModules {
  /**
   * The class is private to construct, since it only groups the nested modules.
   */
  private BookDetailInteractionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.obrivel.readingtogether.ui.bookdetail.BookDetailInteractionViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(BookDetailInteractionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.obrivel.readingtogether.ui.bookdetail.BookDetailInteractionViewModel";
    }
  }
}
