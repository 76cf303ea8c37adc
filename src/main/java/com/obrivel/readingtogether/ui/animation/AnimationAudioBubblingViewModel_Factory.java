/*
 * Supplies AnimationAudioBubblingViewModel instances, each built around a Context that is taken
 * from the stored provider when get() runs. create() wraps the provider, and newInstance is the
 * single constructor call behind get().
 */
package com.obrivel.readingtogether.ui.animation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnimationAudioBubblingViewModel_Factory implements Factory<AnimationAudioBubblingViewModel> {
  private final Provider<Context> contextProvider;

  public AnimationAudioBubblingViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnimationAudioBubblingViewModel get() {
    // A fresh view model is built on every call; the factory keeps no instance, only the provider,
    // and asks it for the Context each time.
    return newInstance(contextProvider.get());
  }

  public static AnimationAudioBubblingViewModel_Factory create(Provider<Context> contextProvider) {
    return new AnimationAudioBubblingViewModel_Factory(contextProvider);
  }

  public static AnimationAudioBubblingViewModel newInstance(Context context) {
    return new AnimationAudioBubblingViewModel(context);
  }
}
