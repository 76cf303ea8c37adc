/*
 * Supplies BookListViewModel instances to Dagger. get takes an AppApiRemoteDataSource from the
 * stored provider and passes it to newInstance, so each call builds a new view model.
 */
package com.obrivel.readingtogether.ui.booklist;

import com.obrivel.readingtogether.network.AppApiRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookListViewModel_Factory implements Factory<BookListViewModel> {
  private final Provider<AppApiRemoteDataSource> apiProvider;

  public BookListViewModel_Factory(Provider<AppApiRemoteDataSource> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BookListViewModel get() {
    // The provider is queried on every get, so whether view models share one data source depends
    // on how that binding is scoped.
    return newInstance(apiProvider.get());
  }

  public static BookListViewModel_Factory create(Provider<AppApiRemoteDataSource> apiProvider) {
    return new BookListViewModel_Factory(apiProvider);
  }

  /**
   * Static entry point that bypasses the provider, for callers that already hold a data source.
   */
  public static BookListViewModel newInstance(AppApiRemoteDataSource api) {
    return new BookListViewModel(api);
  }
}
