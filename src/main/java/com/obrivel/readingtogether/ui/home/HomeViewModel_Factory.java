/*
 * Supplies HomeViewModel instances to Dagger. get fetches a UserInfoManager from the stored
 * provider and passes it to newInstance, so every call returns a new view model built on that
 * manager.
 */
package com.obrivel.readingtogether.ui.home;

import com.obrivel.readingtogether.util.UserInfoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<UserInfoManager> userInfoManagerProvider;

  public HomeViewModel_Factory(Provider<UserInfoManager> userInfoManagerProvider) {
    this.userInfoManagerProvider = userInfoManagerProvider;
  }

  @Override
  public HomeViewModel get() {
    // The provider is asked once per get, so whether view models share one UserInfoManager depends
    // on that binding's scope.
    return newInstance(userInfoManagerProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<UserInfoManager> userInfoManagerProvider) {
    return new HomeViewModel_Factory(userInfoManagerProvider);
  }

  public static HomeViewModel newInstance(UserInfoManager userInfoManager) {
    return new HomeViewModel(userInfoManager);
  }
}
