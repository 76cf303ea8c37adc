/*
 * Supplies MapCircleViewModel instances through a Factory with no dependencies, so one shared
 * factory serves every caller. Both get and newInstance call the no-argument constructor.
 */
package com.obrivel.readingtogether.ui.map.viewmodel;

import dagger.internal.Factory;

public final class MapCircleViewModel_Factory implements Factory<MapCircleViewModel> {
  @Override
  public MapCircleViewModel get() {
    return newInstance();
  }

  public static MapCircleViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapCircleViewModel newInstance() {
    return new MapCircleViewModel();
  }

  /**
   * INSTANCE is created only when create first loads this holder class.
   */
  private static final class InstanceHolder {
    private static final MapCircleViewModel_Factory INSTANCE = new MapCircleViewModel_Factory();
  }
}
