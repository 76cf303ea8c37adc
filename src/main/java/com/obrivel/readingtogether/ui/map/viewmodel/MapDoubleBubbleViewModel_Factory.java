/*
 * Supplies MapDoubleBubbleViewModel instances through a Factory that needs no dependencies, so a
 * single shared factory serves every caller. Both get and newInstance call the no-argument
 * constructor.
 */
package com.obrivel.readingtogether.ui.map.viewmodel;

import dagger.internal.Factory;

public final class MapDoubleBubbleViewModel_Factory implements Factory<MapDoubleBubbleViewModel> {
  @Override
  public MapDoubleBubbleViewModel get() {
    return newInstance();
  }

  public static MapDoubleBubbleViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapDoubleBubbleViewModel newInstance() {
    return new MapDoubleBubbleViewModel();
  }

  /**
   * INSTANCE is built only when create first loads this holder class.
   */
  private static final class InstanceHolder {
    private static final MapDoubleBubbleViewModel_Factory INSTANCE = new MapDoubleBubbleViewModel_Factory();
  }
}
