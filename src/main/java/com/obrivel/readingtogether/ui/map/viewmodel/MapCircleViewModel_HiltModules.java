/*
 * Registers MapCircleViewModel with Hilt's view model lookup. BindsModule puts the injected
 * instance into the ViewModel map under the class's full name, and KeyModule adds the same name to
 * the key set, so the two strings must stay equal.
 */
package com.obrivel.readingtogether.ui.map.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MapCircleViewModel_HiltModules {
  private MapCircleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.obrivel.readingtogether.ui.map.viewmodel.MapCircleViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MapCircleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Keep this string identical to the StringKey on BindsModule.binds.
      return "com.obrivel.readingtogether.ui.map.viewmodel.MapCircleViewModel";
    }
  }
}
