/*
 * Fills FireAlertsActivity's three injected fields, including the Realm configuration its pager
 * adapter needs. The constructor or create keeps one provider per field, and injectMembers asks
 * each one for a value and passes it to the matching static setter. Each setter writes one
 * package-visible field and can be called on its own to assign it.
 */
package ca.ab.gov.goafirebansandroid.activities;

import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;
import ca.ab.gov.goafirebansandroid.managers.DataManager;

import dagger.MembersInjector;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class FireAlertsActivity_MembersInjector implements MembersInjector<FireAlertsActivity> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<RealmConfiguration> mRealmConfigurationProvider;

  public FireAlertsActivity_MembersInjector(Provider<DataManager> mDataManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<RealmConfiguration> mRealmConfigurationProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mRealmConfigurationProvider = mRealmConfigurationProvider;
  }

  public static MembersInjector<FireAlertsActivity> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<RealmConfiguration> mRealmConfigurationProvider) {
    return new FireAlertsActivity_MembersInjector(
        mDataManagerProvider, mAnalyticsManagerProvider, mRealmConfigurationProvider);
  }

  @Override
  public void injectMembers(FireAlertsActivity instance) {
    // Fields are filled in this fixed order, each from its own get call. The activity must run
    // this before it builds its adapter, which reads mRealmConfiguration.
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectMRealmConfiguration(instance, mRealmConfigurationProvider.get());
  }

  public static void injectMDataManager(
      FireAlertsActivity instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMAnalyticsManager(
      FireAlertsActivity instance, AnalyticsManager mAnalyticsManager) {
    instance.mAnalyticsManager = mAnalyticsManager;
  }

  public static void injectMRealmConfiguration(
      FireAlertsActivity instance, RealmConfiguration mRealmConfiguration) {
    instance.mRealmConfiguration = mRealmConfiguration;
  }
}
