/*
 * Fills the dependency fields of an already-constructed MainActivity. injectMembers pulls one
 * value from each of four stored providers and writes it through a matching static setter. Callers
 * can also use the static setters alone to assign a single field. Because the setters write the
 * fields directly, MainActivity must declare them non-private and reachable from this package.
 */
package com.obrivel.readingtogether.ui.main;

import com.obrivel.readingtogether.network.AppApiRemoteDataSource;
import com.obrivel.readingtogether.util.BooleanPreferencesManager;
import com.obrivel.readingtogether.util.UpdateManager;
import com.obrivel.readingtogether.util.UserInfoManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are stored rather than values, so every injectMembers call resolves its dependencies
   * afresh, as each binding's scope allows.
   */
  private final Provider<UserInfoManager> userInfoManagerProvider;

  private final Provider<BooleanPreferencesManager> booleanPreferencesManagerProvider;

  private final Provider<UpdateManager> updateManagerProvider;

  private final Provider<AppApiRemoteDataSource> apiProvider;

  public MainActivity_MembersInjector(Provider<UserInfoManager> userInfoManagerProvider,
      Provider<BooleanPreferencesManager> booleanPreferencesManagerProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<AppApiRemoteDataSource> apiProvider) {
    this.userInfoManagerProvider = userInfoManagerProvider;
    this.booleanPreferencesManagerProvider = booleanPreferencesManagerProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface. It behaves exactly like calling
   * the constructor with the same four providers.
   */
  public static MembersInjector<MainActivity> create(
      Provider<UserInfoManager> userInfoManagerProvider,
      Provider<BooleanPreferencesManager> booleanPreferencesManagerProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<AppApiRemoteDataSource> apiProvider) {
    return new MainActivity_MembersInjector(userInfoManagerProvider, booleanPreferencesManagerProvider, updateManagerProvider, apiProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are assigned in a fixed order: user info, boolean preferences, update manager, then
    // api. If any provider throws, the fields after it stay unassigned.
    injectUserInfoManager(instance, userInfoManagerProvider.get());
    injectBooleanPreferencesManager(instance, booleanPreferencesManagerProvider.get());
    injectUpdateManager(instance, updateManagerProvider.get());
    injectApi(instance, apiProvider.get());
  }

  /**
   * Assigns without a null check, so passing null clears any value already in the field.
   */
  public static void injectUserInfoManager(MainActivity instance, UserInfoManager userInfoManager) {
    instance.userInfoManager = userInfoManager;
  }

  public static void injectBooleanPreferencesManager(MainActivity instance,
      BooleanPreferencesManager booleanPreferencesManager) {
    instance.booleanPreferencesManager = booleanPreferencesManager;
  }

  public static void injectUpdateManager(MainActivity instance, UpdateManager updateManager) {
    instance.updateManager = updateManager;
  }

  /**
   * Stores the data source in the activity's api field, just as the other setters store theirs.
   */
  public static void injectApi(MainActivity instance, AppApiRemoteDataSource api) {
    instance.api = api;
  }
}
