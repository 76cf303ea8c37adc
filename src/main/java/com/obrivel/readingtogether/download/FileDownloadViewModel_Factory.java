/*
 * Constructs FileDownloadViewModel with the Application taken from its provider. It calls the
 * constructor directly instead of going through a module method.
 */
package com.obrivel.readingtogether.download;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileDownloadViewModel_Factory implements Factory<FileDownloadViewModel> {
  private final Provider<Application> applicationProvider;

  public FileDownloadViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FileDownloadViewModel get() {
    // A new view model is built on every call, and nothing is cached here.
    return newInstance(applicationProvider.get());
  }

  public static FileDownloadViewModel_Factory create(Provider<Application> applicationProvider) {
    return new FileDownloadViewModel_Factory(applicationProvider);
  }

  public static FileDownloadViewModel newInstance(Application application) {
    return new FileDownloadViewModel(application);
  }
}
