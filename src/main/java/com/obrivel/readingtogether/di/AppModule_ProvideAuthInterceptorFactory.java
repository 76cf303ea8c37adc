/*
 * Produces the AuthInterceptor by handing the UserInfoManager from its provider to
 * AppModule.provideAuthInterceptor. The interceptor receives whatever UserInfoManager the provider
 * yields at the moment get() runs.
 */
package com.obrivel.readingtogether.di;

import com.obrivel.readingtogether.util.UserInfoManager;
import com.obrivel.readingtogether.util.api.AuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final AppModule module;

  private final Provider<UserInfoManager> userInfoManagerProvider;

  public AppModule_ProvideAuthInterceptorFactory(AppModule module,
      Provider<UserInfoManager> userInfoManagerProvider) {
    this.module = module;
    this.userInfoManagerProvider = userInfoManagerProvider;
  }

  @Override
  public AuthInterceptor get() {
    // The provider is consulted on every get(), so this factory keeps no interceptor of its own.
    return provideAuthInterceptor(module, userInfoManagerProvider.get());
  }

  public static AppModule_ProvideAuthInterceptorFactory create(AppModule module,
      Provider<UserInfoManager> userInfoManagerProvider) {
    return new AppModule_ProvideAuthInterceptorFactory(module, userInfoManagerProvider);
  }

  public static AuthInterceptor provideAuthInterceptor(AppModule instance,
      UserInfoManager userInfoManager) {
    // Rejects a null from the module method with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthInterceptor(userInfoManager));
  }
}
