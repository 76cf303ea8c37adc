/*
 * Wraps KeyModule.provide as a stateless Dagger Factory of String. create returns one shared
 * instance, and provide checks the module's result for null before returning the MapFlowViewModel
 * key.
 */
package com.obrivel.readingtogether.ui.map.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapFlowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MapFlowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MapFlowViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder builds INSTANCE on the first create call, and JVM class initialization guarantees
   * this runs once.
   */
  private static final class InstanceHolder {
    private static final MapFlowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapFlowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
