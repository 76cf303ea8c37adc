/*
 * Assembles the OkHttpClient from three interceptors, for network connection, HTTP logging and
 * auth. Each comes from its own provider and is passed to AppModule.provideOkHttpClient. The auth
 * and network-connection inputs are the types produced by the two interceptor factories in this
 * package. The client returned is the type the Retrofit factory consumes.
 */
package com.obrivel.readingtogether.di;

import com.obrivel.readingtogether.util.api.AuthInterceptor;
import com.obrivel.readingtogether.util.api.NetworkConnectionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<NetworkConnectionInterceptor> networkConnectionInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  public AppModule_ProvideOkHttpClientFactory(AppModule module,
      Provider<NetworkConnectionInterceptor> networkConnectionInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    this.module = module;
    this.networkConnectionInterceptorProvider = networkConnectionInterceptorProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the providers are queried in the order network
    // connection, logging, auth. An exception from an earlier provider means the later ones are
    // never asked.
    return provideOkHttpClient(module, networkConnectionInterceptorProvider.get(), httpLoggingInterceptorProvider.get(), authInterceptorProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(AppModule module,
      Provider<NetworkConnectionInterceptor> networkConnectionInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    return new AppModule_ProvideOkHttpClientFactory(module, networkConnectionInterceptorProvider, httpLoggingInterceptorProvider, authInterceptorProvider);
  }

  /**
   * The three interceptor parameters have distinct types, so passing them to the module method in
   * the wrong order would fail to compile rather than swap them silently.
   */
  public static OkHttpClient provideOkHttpClient(AppModule instance,
      NetworkConnectionInterceptor networkConnectionInterceptor,
      HttpLoggingInterceptor httpLoggingInterceptor, AuthInterceptor authInterceptor) {
    // Throws if the module returns a null client.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(networkConnectionInterceptor, httpLoggingInterceptor, authInterceptor));
  }
}
