/*
 * Creates the BooleanPreferencesManager from a Context. get() takes the Context from its provider
 * and routes it through the static provideBooleanPreferencesManager, which calls the AppModule
 * method of the same name.
 */
package com.obrivel.readingtogether.di;

import android.content.Context;

import com.obrivel.readingtogether.util.BooleanPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBooleanPreferencesManagerFactory implements Factory<BooleanPreferencesManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideBooleanPreferencesManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BooleanPreferencesManager get() {
    // Nothing is cached at this level, so each call reaches the module method again.
    return provideBooleanPreferencesManager(module, contextProvider.get());
  }

  public static AppModule_ProvideBooleanPreferencesManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideBooleanPreferencesManagerFactory(module, contextProvider);
  }

  public static BooleanPreferencesManager provideBooleanPreferencesManager(AppModule instance,
      Context context) {
    // Fails fast with an exception if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBooleanPreferencesManager(context));
  }
}
