/*
 * Builds BookDetailViewModel instances from two providers, one for AppApiRemoteDataSource and one
 * for SavedStateHandle. get() resolves the API provider first, then the handle provider, and
 * passes both to newInstance, which calls the constructor. create() pairs the two providers in a
 * new factory.
 */
package com.obrivel.readingtogether.ui.bookdetail;

import androidx.lifecycle.SavedStateHandle;

import com.obrivel.readingtogether.network.AppApiRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookDetailViewModel_Factory implements Factory<BookDetailViewModel> {
  private final Provider<AppApiRemoteDataSource> apiProvider;

  /**
   * Like apiProvider, this one is resolved on every get(), so each new view model receives
   * whatever handle the provider yields at that moment, not a value stored in the factory.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public BookDetailViewModel_Factory(Provider<AppApiRemoteDataSource> apiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.apiProvider = apiProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public BookDetailViewModel get() {
    // Argument order matters: the constructor takes the data source first and the SavedStateHandle
    // second, the same order newInstance uses.
    return newInstance(apiProvider.get(), savedStateHandleProvider.get());
  }

  public static BookDetailViewModel_Factory create(Provider<AppApiRemoteDataSource> apiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BookDetailViewModel_Factory(apiProvider, savedStateHandleProvider);
  }

  public static BookDetailViewModel newInstance(AppApiRemoteDataSource api,
      SavedStateHandle savedStateHandle) {
    return new BookDetailViewModel(api, savedStateHandle);
  }
}
