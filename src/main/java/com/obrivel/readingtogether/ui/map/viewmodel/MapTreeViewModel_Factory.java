/*
 * Supplies MapTreeViewModel to the injection graph. get builds a new view model on every call
 * through newInstance, and create always returns the single factory that InstanceHolder builds on
 * first use.
 */
package com.obrivel.readingtogether.ui.map.viewmodel;

import dagger.internal.Factory;

public final class MapTreeViewModel_Factory implements Factory<MapTreeViewModel> {
  @Override
  public MapTreeViewModel get() {
    return newInstance();
  }

  public static MapTreeViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapTreeViewModel newInstance() {
    return new MapTreeViewModel();
  }

  private static final class InstanceHolder {
    private static final MapTreeViewModel_Factory INSTANCE = new MapTreeViewModel_Factory();
  }
}
