/*
 * Supplies LoginViewModel instances to Dagger from two providers, one for AppApiRemoteDataSource
 * and one for UserInfoManager. get resolves both and passes them to newInstance, which calls the
 * two-argument constructor. create and the constructor are interchangeable ways to build the
 * factory.
 */
package com.obrivel.readingtogether.ui.login;

import com.obrivel.readingtogether.network.AppApiRemoteDataSource;
import com.obrivel.readingtogether.util.UserInfoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AppApiRemoteDataSource> apiProvider;

  private final Provider<UserInfoManager> userInfoManagerProvider;

  public LoginViewModel_Factory(Provider<AppApiRemoteDataSource> apiProvider,
      Provider<UserInfoManager> userInfoManagerProvider) {
    this.apiProvider = apiProvider;
    this.userInfoManagerProvider = userInfoManagerProvider;
  }

  @Override
  public LoginViewModel get() {
    // Arguments are evaluated left to right, so the data source is fetched before the user info
    // manager. If the first provider throws, the second is never queried.
    return newInstance(apiProvider.get(), userInfoManagerProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AppApiRemoteDataSource> apiProvider,
      Provider<UserInfoManager> userInfoManagerProvider) {
    return new LoginViewModel_Factory(apiProvider, userInfoManagerProvider);
  }

  /**
   * Parameter order here must match LoginViewModel's constructor, which takes the data source
   * first.
   */
  public static LoginViewModel newInstance(AppApiRemoteDataSource api,
      UserInfoManager userInfoManager) {
    return new LoginViewModel(api, userInfoManager);
  }
}
