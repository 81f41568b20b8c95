/*
 * Writes the six @Inject fields of MainActivity from providers supplied once at construction: the
 * data, action, preferences and analytics managers, a Realm instance and AppInfo. injectMembers
 * draws one value from each provider per call and assigns it through a static setter, in the order
 * the constructor lists them. If a provider throws, the fields after it stay unset. Because the
 * setters write the fields directly, those fields in MainActivity must stay non-private and in
 * this package.
 */
package ca.ab.gov.goafirebansandroid.activities;

import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;
import ca.ab.gov.goafirebansandroid.managers.DataManager;
import ca.ab.gov.goafirebansandroid.managers.PreferencesManager;
import ca.ab.gov.goafirebansandroid.model.AppInfo;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * The providers are stored rather than their values, so nothing is created until injectMembers
   * runs.
   */
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<ActionManager> mActionManagerProvider;

  private final Provider<PreferencesManager> mPreferencesManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<Realm> mRealmProvider;

  private final Provider<AppInfo> mAppInfoProvider;

  public MainActivity_MembersInjector(
      Provider<DataManager> mDataManagerProvider,
      Provider<ActionManager> mActionManagerProvider,
      Provider<PreferencesManager> mPreferencesManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<Realm> mRealmProvider,
      Provider<AppInfo> mAppInfoProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mActionManagerProvider = mActionManagerProvider;
    this.mPreferencesManagerProvider = mPreferencesManagerProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mRealmProvider = mRealmProvider;
    this.mAppInfoProvider = mAppInfoProvider;
  }

  /**
   * Static factory with the constructor's parameters; it returns a new injector on each call,
   * holding nothing but the six providers.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<ActionManager> mActionManagerProvider,
      Provider<PreferencesManager> mPreferencesManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<Realm> mRealmProvider,
      Provider<AppInfo> mAppInfoProvider) {
    return new MainActivity_MembersInjector(
        mDataManagerProvider,
        mActionManagerProvider,
        mPreferencesManagerProvider,
        mAnalyticsManagerProvider,
        mRealmProvider,
        mAppInfoProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The order is fixed: managers first, then Realm and AppInfo. A get() that throws stops the
    // sequence there.
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMActionManager(instance, mActionManagerProvider.get());
    injectMPreferencesManager(instance, mPreferencesManagerProvider.get());
    injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    // The Realm comes from whatever the provider returns; this injector never opens or closes it.
    injectMRealm(instance, mRealmProvider.get());
    injectMAppInfo(instance, mAppInfoProvider.get());
  }

  public static void injectMDataManager(
      MainActivity instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMActionManager(
      MainActivity instance, ActionManager mActionManager) {
    instance.mActionManager = mActionManager;
  }

  public static void injectMPreferencesManager(
      MainActivity instance, PreferencesManager mPreferencesManager) {
    instance.mPreferencesManager = mPreferencesManager;
  }

  public static void injectMAnalyticsManager(
      MainActivity instance, AnalyticsManager mAnalyticsManager) {
    instance.mAnalyticsManager = mAnalyticsManager;
  }

  public static void injectMRealm(MainActivity instance, Realm mRealm) {
    instance.mRealm = mRealm;
  }

  public static void injectMAppInfo(MainActivity instance, AppInfo mAppInfo) {
    instance.mAppInfo = mAppInfo;
  }
}
