/*
 * Fills the four @Inject fields of NotificationsSignupActivity from Dagger Providers.
 * injectMembers asks each Provider for a value, in the order ActionManager, AnalyticsManager,
 * DataManager, Realm, and assigns it through the static inject methods, which can also be called
 * on their own. The fields are package-private, so this class has to stay in the activity's
 * package.
 */
package ca.ab.gov.goafirebansandroid.activities;

import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;
import ca.ab.gov.goafirebansandroid.managers.DataManager;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

public final class NotificationsSignupActivity_MembersInjector implements MembersInjector<NotificationsSignupActivity> {

    private final Provider<ActionManager> mActionManagerProvider;

    private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

    private final Provider<DataManager> mDataManagerProvider;

    private final Provider<Realm> mRealmProvider;

    public NotificationsSignupActivity_MembersInjector(
        Provider<ActionManager> mActionManagerProvider,
        Provider<AnalyticsManager> mAnalyticsManagerProvider,
        Provider<DataManager> mDataManagerProvider,
        Provider<Realm> mRealmProvider) {
        this.mActionManagerProvider = mActionManagerProvider;
        this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
        this.mDataManagerProvider = mDataManagerProvider;
        this.mRealmProvider = mRealmProvider;
    }

    /**
     * Same as the constructor; it only stores the Providers and resolves nothing until
     * injectMembers runs.
     */
    public static MembersInjector<NotificationsSignupActivity> create(
        Provider<ActionManager> mActionManagerProvider,
        Provider<AnalyticsManager> mAnalyticsManagerProvider,
        Provider<DataManager> mDataManagerProvider,
        Provider<Realm> mRealmProvider) {
        return new NotificationsSignupActivity_MembersInjector(
            mActionManagerProvider,
            mAnalyticsManagerProvider,
            mDataManagerProvider,
            mRealmProvider);
    }

    @Override
    public void injectMembers(NotificationsSignupActivity instance) {
        // get is called on every injection, so whether a second activity gets the same instances
        // depends on each Provider's scope.
        injectMActionManager(instance, mActionManagerProvider.get());
        injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
        injectMDataManager(instance, mDataManagerProvider.get());
        injectMRealm(instance, mRealmProvider.get());
    }

    public static void injectMActionManager(
        NotificationsSignupActivity instance, ActionManager mActionManager) {
        instance.mActionManager = mActionManager;
    }

    public static void injectMAnalyticsManager(
        NotificationsSignupActivity instance, AnalyticsManager mAnalyticsManager) {
        instance.mAnalyticsManager = mAnalyticsManager;
    }

    public static void injectMDataManager(
        NotificationsSignupActivity instance, DataManager mDataManager) {
        instance.mDataManager = mDataManager;
    }

    /**
     * Assigns the Realm instance the activity uses for its boundary and subscription queries.
     */
    public static void injectMRealm(NotificationsSignupActivity instance, Realm mRealm) {
        instance.mRealm = mRealm;
    }
}
