/*
 * Supplies the AppApiService by passing a Retrofit instance from its provider to
 * AppModule.provideAppApiService. get() resolves Retrofit on every call and delegates to the
 * static method, which also serves callers that already hold a Retrofit.
 */
package com.obrivel.readingtogether.di;

import com.obrivel.readingtogether.network.AppApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideAppApiServiceFactory implements Factory<AppApiService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideAppApiServiceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppApiService get() {
    return provideAppApiService(module, retrofitProvider.get());
  }

  public static AppModule_ProvideAppApiServiceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideAppApiServiceFactory(module, retrofitProvider);
  }

  public static AppApiService provideAppApiService(AppModule instance, Retrofit retrofit) {
    // A null result from the module method makes this throw instead of returning.
    return Preconditions.checkNotNullFromProvides(instance.provideAppApiService(retrofit));
  }
}
