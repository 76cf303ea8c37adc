/*
 * Registers AnimationAudioBubblingViewModel with Hilt's ViewModel lookup through two Dagger
 * modules. BindsModule puts the view model into the ViewModel map under its fully qualified class
 * name, and KeyModule adds that same name to the key set. The two strings must stay identical, or
 * the key will not match the map entry.
 */
package com.obrivel.readingtogether.ui.animation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AnimationAudioBubblingViewModel_HiltModules {
  /**
   * The private constructor keeps this holder of the two nested modules from being instantiated.
   */
  private AnimationAudioBubblingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.obrivel.readingtogether.ui.animation.AnimationAudioBubblingViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AnimationAudioBubblingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.obrivel.readingtogether.ui.animation.AnimationAudioBubblingViewModel";
    }
  }
}
