/*
 * Builds AppApiRemoteDataSource instances for Dagger. get() pulls an AppApiService from the stored
 * provider and passes it to newInstance, which calls the constructor. create() wraps a provider in
 * a new factory.
 */
package com.obrivel.readingtogether.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppApiRemoteDataSource_Factory implements Factory<AppApiRemoteDataSource> {
  private final Provider<AppApiService> appApiServiceProvider;

  public AppApiRemoteDataSource_Factory(Provider<AppApiService> appApiServiceProvider) {
    this.appApiServiceProvider = appApiServiceProvider;
  }

  @Override
  public AppApiRemoteDataSource get() {
    // The service is fetched from the provider on every call and never cached here, so whether
    // instances share one service depends only on how that provider is scoped.
    return newInstance(appApiServiceProvider.get());
  }

  public static AppApiRemoteDataSource_Factory create(
      Provider<AppApiService> appApiServiceProvider) {
    return new AppApiRemoteDataSource_Factory(appApiServiceProvider);
  }

  public static AppApiRemoteDataSource newInstance(AppApiService appApiService) {
    return new AppApiRemoteDataSource(appApiService);
  }
}
