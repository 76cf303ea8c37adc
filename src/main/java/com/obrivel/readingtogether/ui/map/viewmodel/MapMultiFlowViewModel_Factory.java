/*
 * Supplies MapMultiFlowViewModel instances through a Factory that has no dependencies, so a single
 * shared factory serves every caller. Both get and newInstance call the no-argument constructor.
 */
package com.obrivel.readingtogether.ui.map.viewmodel;

import dagger.internal.Factory;

public final class MapMultiFlowViewModel_Factory implements Factory<MapMultiFlowViewModel> {
  @Override
  public MapMultiFlowViewModel get() {
    return newInstance();
  }

  public static MapMultiFlowViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapMultiFlowViewModel newInstance() {
    return new MapMultiFlowViewModel();
  }

  /**
   * INSTANCE is built only when create first loads this holder class.
   */
  private static final class InstanceHolder {
    private static final MapMultiFlowViewModel_Factory INSTANCE = new MapMultiFlowViewModel_Factory();
  }
}
