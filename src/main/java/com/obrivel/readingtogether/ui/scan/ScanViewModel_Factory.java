/*
 * Builds ScanViewModel. On every call, get takes an AppApiRemoteDataSource from the stored
 * provider and passes it to newInstance, so each call yields a new view model. create always makes
 * a new factory rather than sharing one.
 */
package com.obrivel.readingtogether.ui.scan;

import com.obrivel.readingtogether.network.AppApiRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanViewModel_Factory implements Factory<ScanViewModel> {
  private final Provider<AppApiRemoteDataSource> apiProvider;

  public ScanViewModel_Factory(Provider<AppApiRemoteDataSource> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ScanViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static ScanViewModel_Factory create(Provider<AppApiRemoteDataSource> apiProvider) {
    return new ScanViewModel_Factory(apiProvider);
  }

  public static ScanViewModel newInstance(AppApiRemoteDataSource api) {
    return new ScanViewModel(api);
  }
}
