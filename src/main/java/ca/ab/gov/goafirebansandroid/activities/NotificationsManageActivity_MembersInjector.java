/*
 * Assigns NotificationsManageActivity's four @Inject fields from providers given once to the
 * constructor or to create: ActionManager, AnalyticsManager, DataManager and Realm. injectMembers
 * calls each provider's get() once per call and passes the result to a static setter, which writes
 * the package-visible field directly. The activity's fields therefore must stay non-private. The
 * injector holds no state besides its providers, so one instance can fill any number of
 * activities.
 */
package ca.ab.gov.goafirebansandroid.activities;

import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;
import ca.ab.gov.goafirebansandroid.managers.DataManager;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class NotificationsManageActivity_MembersInjector
    implements MembersInjector<NotificationsManageActivity> {
  private final Provider<ActionManager> mActionManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Realm> mRealmProvider;

  public NotificationsManageActivity_MembersInjector(
      Provider<ActionManager> mActionManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<Realm> mRealmProvider) {
    this.mActionManagerProvider = mActionManagerProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mDataManagerProvider = mDataManagerProvider;
    this.mRealmProvider = mRealmProvider;
  }

  public static MembersInjector<NotificationsManageActivity> create(
      Provider<ActionManager> mActionManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<Realm> mRealmProvider) {
    return new NotificationsManageActivity_MembersInjector(
        mActionManagerProvider, mAnalyticsManagerProvider, mDataManagerProvider, mRealmProvider);
  }

  @Override
  public void injectMembers(NotificationsManageActivity instance) {
    // Each get() runs on every injectMembers call; the provider's binding decides whether the
    // result is a new or shared instance.
    injectMActionManager(instance, mActionManagerProvider.get());
    injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
    // The activity uses this Realm for its queries and change listeners; this class never closes
    // it.
    injectMRealm(instance, mRealmProvider.get());
  }

  public static void injectMActionManager(
      NotificationsManageActivity instance, ActionManager mActionManager) {
    instance.mActionManager = mActionManager;
  }

  public static void injectMAnalyticsManager(
      NotificationsManageActivity instance, AnalyticsManager mAnalyticsManager) {
    instance.mAnalyticsManager = mAnalyticsManager;
  }

  public static void injectMDataManager(
      NotificationsManageActivity instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMRealm(
      NotificationsManageActivity instance, Realm mRealm) {
    instance.mRealm = mRealm;
  }
}
