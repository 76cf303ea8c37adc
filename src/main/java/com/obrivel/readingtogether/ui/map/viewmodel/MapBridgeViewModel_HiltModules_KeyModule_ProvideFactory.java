/*
 * Exposes KeyModule.provide as a stateless Dagger Factory of String. create hands out one shared
 * instance, and provide checks the module's result for null before returning the
 * MapBridgeViewModel key.
 */
package com.obrivel.readingtogether.ui.map.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapBridgeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MapBridgeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MapBridgeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder creates INSTANCE lazily on the first create call, and JVM class initialization
   * ensures this happens exactly once.
   */
  private static final class InstanceHolder {
    private static final MapBridgeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapBridgeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
