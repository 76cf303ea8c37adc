/*
 * Provides the UserInfoManager by passing the Context from its provider to
 * AppModule.provideUserInfoManager. The manager is the input the AuthInterceptor factory takes.
 */
package com.obrivel.readingtogether.di;

import android.content.Context;

import com.obrivel.readingtogether.util.UserInfoManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserInfoManagerFactory implements Factory<UserInfoManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideUserInfoManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserInfoManager get() {
    // Every call asks the module again, so any single shared manager has to come from scoping
    // outside this class.
    return provideUserInfoManager(module, contextProvider.get());
  }

  public static AppModule_ProvideUserInfoManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideUserInfoManagerFactory(module, contextProvider);
  }

  public static UserInfoManager provideUserInfoManager(AppModule instance, Context context) {
    // Throws on a null result from the module.
    return Preconditions.checkNotNullFromProvides(instance.provideUserInfoManager(context));
  }
}
