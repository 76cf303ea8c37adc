/*
 * Registers MapTreeViewModel with Hilt's view-model lookup. BindsModule puts the class into the
 * ViewModel map under its full class name, and KeyModule adds that same name to the key set. The
 * two strings must match, because Hilt checks the set and then fetches from the map by the same
 * name.
 */
package com.obrivel.readingtogether.ui.map.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MapTreeViewModel_HiltModules {
  private MapTreeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.obrivel.readingtogether.ui.map.viewmodel.MapTreeViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MapTreeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.obrivel.readingtogether.ui.map.viewmodel.MapTreeViewModel";
    }
  }
}
