/*
 * Supplies MapBridgeViewModel instances through a Dagger Factory that has no dependencies, so one
 * shared factory can serve every caller. Both get and newInstance call the no-argument
 * constructor.
 */
package com.obrivel.readingtogether.ui.map.viewmodel;

import dagger.internal.Factory;

public final class MapBridgeViewModel_Factory implements Factory<MapBridgeViewModel> {
  @Override
  public MapBridgeViewModel get() {
    return newInstance();
  }

  public static MapBridgeViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapBridgeViewModel newInstance() {
    return new MapBridgeViewModel();
  }

  /**
   * INSTANCE is built only when create first loads this holder class.
   */
  private static final class InstanceHolder {
    private static final MapBridgeViewModel_Factory INSTANCE = new MapBridgeViewModel_Factory();
  }
}
