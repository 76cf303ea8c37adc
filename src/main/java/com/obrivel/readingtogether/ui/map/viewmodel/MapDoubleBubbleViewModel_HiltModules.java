/*
 * Registers MapDoubleBubbleViewModel with Hilt's view model lookup. BindsModule puts the injected
 * instance into the ViewModel map under the class's full name, and KeyModule contributes the same
 * name to the key set, so both strings must be kept equal.
 */
package com.obrivel.readingtogether.ui.map.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MapDoubleBubbleViewModel_HiltModules {
  private MapDoubleBubbleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.obrivel.readingtogether.ui.map.viewmodel.MapDoubleBubbleViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MapDoubleBubbleViewModel vm);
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
      return "com.obrivel.readingtogether.ui.map.viewmodel.MapDoubleBubbleViewModel";
    }
  }
}
