/*
 * Wraps the static KeyModule.provide() so that Dagger can request AnimationBubblingViewModel's key
 * as a Factory<String>. With no fields, one instance is shared through InstanceHolder, and get()
 * simply returns the null-checked key.
 */
package com.obrivel.readingtogether.ui.animation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnimationBubblingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AnimationBubblingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null key would be rejected here with an exception rather than being added to the key set.
    return Preconditions.checkNotNullFromProvides(AnimationBubblingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AnimationBubblingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnimationBubblingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
