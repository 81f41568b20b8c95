/*
 * Sets the Realm and data manager fields of FireAlertFragment from their providers. Each
 * injectMembers call asks each provider for a new value.
 */
package ca.ab.gov.goafirebansandroid.fragments;

import ca.ab.gov.goafirebansandroid.managers.DataManager;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

public final class FireAlertFragment_MembersInjector implements MembersInjector<FireAlertFragment> {  private final Provider<Realm> mRealmProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public FireAlertFragment_MembersInjector(
      Provider<Realm> mRealmProvider, Provider<DataManager> mDataManagerProvider) {  
    this.mRealmProvider = mRealmProvider;  
    this.mDataManagerProvider = mDataManagerProvider;
  }

  /**
   * Each call returns a new injector that holds the same two providers.
   */
  public static MembersInjector<FireAlertFragment> create(Provider<Realm> mRealmProvider, Provider<DataManager> mDataManagerProvider) {  
      return new FireAlertFragment_MembersInjector(mRealmProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(FireAlertFragment instance) {  
    // The Realm is set before the data manager, and both are in place once this method returns.
    injectMRealm(instance, mRealmProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  /**
   * Sets the package-private field directly, which works because this class shares its package.
   */
  public static void injectMRealm(FireAlertFragment instance, Realm mRealm) {
    instance.mRealm = mRealm;
  }

  public static void injectMDataManager(FireAlertFragment instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
