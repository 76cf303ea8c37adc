/*
 * Supplies MapFlowViewModel instances through a Factory with no dependencies, so one shared
 * factory serves every caller. Both get and newInstance call the no-argument constructor.
 */
package com.obrivel.readingtogether.ui.map.viewmodel;

import dagger.internal.Factory;

public final class MapFlowViewModel_Factory implements Factory<MapFlowViewModel> {
  @Override
  public MapFlowViewModel get() {
    return newInstance();
  }

  public static MapFlowViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapFlowViewModel newInstance() {
    return new MapFlowViewModel();
  }

  /**
   * INSTANCE is created only when create first loads this holder class.
   */
  private static final class InstanceHolder {
    private static final MapFlowViewModel_Factory INSTANCE = new MapFlowViewModel_Factory();
  }
}
