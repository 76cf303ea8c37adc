/*
 * Hooks AnimationBubblingViewModel into Hilt's ViewModel map. BindsModule contributes the instance
 * under its fully qualified class name, and KeyModule provides the same name into the key set used
 * to find entries. Renaming or moving the class means both string literals must change together.
 */
package com.obrivel.readingtogether.ui.animation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AnimationBubblingViewModel_HiltModules {
  /**
   * This is only a container for the nested modules and cannot be constructed from outside.
   */
  private AnimationBubblingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key is what the map lookup uses, so it has to equal the value returned by
     * KeyModule.provide().
     */
    @Binds
    @IntoMap
    @StringKey("com.obrivel.readingtogether.ui.animation.AnimationBubblingViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AnimationBubblingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.obrivel.readingtogether.ui.animation.AnimationBubblingViewModel";
    }
  }
}
