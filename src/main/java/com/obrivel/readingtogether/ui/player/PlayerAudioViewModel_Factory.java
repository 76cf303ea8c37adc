/*
 * Builds PlayerAudioViewModel. On every call, get asks the stored Context provider for a context
 * and passes it to newInstance, so each call yields a new view model. create makes a new factory
 * each time rather than sharing one.
 */
package com.obrivel.readingtogether.ui.player;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerAudioViewModel_Factory implements Factory<PlayerAudioViewModel> {
  private final Provider<Context> contextProvider;

  public PlayerAudioViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayerAudioViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static PlayerAudioViewModel_Factory create(Provider<Context> contextProvider) {
    return new PlayerAudioViewModel_Factory(contextProvider);
  }

  public static PlayerAudioViewModel newInstance(Context context) {
    return new PlayerAudioViewModel(context);
  }
}
