/*
 * Builds an UpdateManager by asking the ActivityModule instance for one, passing it a Context and
 * an AppApiRemoteDataSource taken from two providers. get() resolves both providers when it is
 * called and hands them to the static provideUpdateManager, which callers that already hold both
 * values can use directly.
 */
package com.obrivel.readingtogether.di;

import android.content.Context;

import com.obrivel.readingtogether.network.AppApiRemoteDataSource;
import com.obrivel.readingtogether.util.UpdateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideUpdateManagerFactory implements Factory<UpdateManager> {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppApiRemoteDataSource> apiProvider;

  public ActivityModule_ProvideUpdateManagerFactory(ActivityModule module,
      Provider<Context> contextProvider, Provider<AppApiRemoteDataSource> apiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public UpdateManager get() {
    // Nothing is cached here: each call pulls values from both providers again, so any reuse
    // depends on how those providers are scoped.
    return provideUpdateManager(module, contextProvider.get(), apiProvider.get());
  }

  public static ActivityModule_ProvideUpdateManagerFactory create(ActivityModule module,
      Provider<Context> contextProvider, Provider<AppApiRemoteDataSource> apiProvider) {
    return new ActivityModule_ProvideUpdateManagerFactory(module, contextProvider, apiProvider);
  }

  public static UpdateManager provideUpdateManager(ActivityModule instance, Context context,
      AppApiRemoteDataSource api) {
    // Throws if the module method returns null, rather than handing on a null manager.
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateManager(context, api));
  }
}
