/*
 * Registers ScanViewModel with Hilt's view-model lookup. BindsModule binds the class into the
 * ViewModel map under its full class name, and KeyModule adds that name to the key set. Hilt
 * checks the set and then reads the map by the same string, so both must stay identical.
 */
package com.obrivel.readingtogether.ui.scan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScanViewModel_HiltModules {
  private ScanViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.obrivel.readingtogether.ui.scan.ScanViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ScanViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.obrivel.readingtogether.ui.scan.ScanViewModel";
    }
  }
}
