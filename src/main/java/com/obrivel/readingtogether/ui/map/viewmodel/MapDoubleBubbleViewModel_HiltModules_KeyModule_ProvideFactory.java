/*
 * Exposes KeyModule.provide as a stateless Dagger Factory of String. create returns one shared
 * instance, and provide checks the module's result for null before returning the
 * MapDoubleBubbleViewModel key.
 */
package com.obrivel.readingtogether.ui.map.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapDoubleBubbleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MapDoubleBubbleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MapDoubleBubbleViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder creates INSTANCE lazily on the first create call, and JVM class initialization
   * ensures this happens only once.
   */
  private static final class InstanceHolder {
    private static final MapDoubleBubbleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapDoubleBubbleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
