/*
 * Makes the Retrofit instance by combining a Moshi from one provider with the OkHttpClient from
 * another and passing both to AppModule.provideRetrofit. The Retrofit it returns is the input that
 * the AppApiService factory takes.
 */
package com.obrivel.readingtogether.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public AppModule_ProvideRetrofitFactory(AppModule module, Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Moshi is resolved before the HTTP client, following argument order. Both are fetched again
    // on every call.
    return provideRetrofit(module, moshiProvider.get(), httpClientProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(AppModule module,
      Provider<Moshi> moshiProvider, Provider<OkHttpClient> httpClientProvider) {
    return new AppModule_ProvideRetrofitFactory(module, moshiProvider, httpClientProvider);
  }

  public static Retrofit provideRetrofit(AppModule instance, Moshi moshi, OkHttpClient httpClient) {
    // A null Retrofit from the module causes an exception instead of a return.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(moshi, httpClient));
  }
}
