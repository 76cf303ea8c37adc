/*
 * Supplies the view model's key string. get and the static provide both call KeyModule.provide and
 * pass the result through checkNotNullFromProvides, so a null fails there instead of entering the
 * key set. create shares one instance that InstanceHolder builds on first use.
 */
package com.obrivel.readingtogether.ui.map.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapTreeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MapTreeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MapTreeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MapTreeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapTreeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
