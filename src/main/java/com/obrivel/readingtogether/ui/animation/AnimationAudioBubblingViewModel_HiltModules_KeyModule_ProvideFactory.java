/*
 * Exposes KeyModule.provide() as a Factory<String>, so the view model's class-name key can enter
 * Hilt's key set. The factory holds no state, so create() returns one shared instance from
 * InstanceHolder, and get() delegates to the static provide().
 */
package com.obrivel.readingtogether.ui.animation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnimationAudioBubblingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AnimationAudioBubblingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, because a @Provides
    // result may not be null.
    return Preconditions.checkNotNullFromProvides(AnimationAudioBubblingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is loaded only when create() first reads INSTANCE, which gives lazy
     * one-time construction without locking.
     */
    private static final AnimationAudioBubblingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnimationAudioBubblingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
