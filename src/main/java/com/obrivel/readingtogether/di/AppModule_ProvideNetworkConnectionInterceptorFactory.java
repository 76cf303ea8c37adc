/*
 * Yields the NetworkConnectionInterceptor by passing the Context from its provider to
 * AppModule.provideNetworkConnectionInterceptor. Its type is one of the three interceptor inputs
 * that the OkHttpClient factory takes.
 */
package com.obrivel.readingtogether.di;

import android.content.Context;

import com.obrivel.readingtogether.util.api.NetworkConnectionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNetworkConnectionInterceptorFactory implements Factory<NetworkConnectionInterceptor> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideNetworkConnectionInterceptorFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkConnectionInterceptor get() {
    // Each call resolves the Context anew and asks the module again.
    return provideNetworkConnectionInterceptor(module, contextProvider.get());
  }

  public static AppModule_ProvideNetworkConnectionInterceptorFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideNetworkConnectionInterceptorFactory(module, contextProvider);
  }

  public static NetworkConnectionInterceptor provideNetworkConnectionInterceptor(AppModule instance,
      Context context) {
    // A null from the module triggers an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkConnectionInterceptor(context));
  }
}
