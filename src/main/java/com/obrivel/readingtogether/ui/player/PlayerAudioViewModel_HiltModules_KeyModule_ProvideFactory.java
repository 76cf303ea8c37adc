/*
 * Supplies the player view model's key string. get and the static provide both call
 * KeyModule.provide and pass the result through checkNotNullFromProvides, so a null fails there
 * and never joins the key set. create returns one shared instance that InstanceHolder builds on
 * first use.
 */
package com.obrivel.readingtogether.ui.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerAudioViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlayerAudioViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PlayerAudioViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PlayerAudioViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayerAudioViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
