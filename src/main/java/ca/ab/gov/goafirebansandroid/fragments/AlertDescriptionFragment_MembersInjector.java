/*
 * Sets the two manager fields of AlertDescriptionFragment from providers. Each injectMembers call
 * asks each provider for a value.
 */
package ca.ab.gov.goafirebansandroid.fragments;

import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.managers.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertDescriptionFragment_MembersInjector implements MembersInjector<AlertDescriptionFragment> {  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<ActionManager> mActionManagerProvider;

  public AlertDescriptionFragment_MembersInjector(
      Provider<DataManager> mDataManagerProvider, Provider<ActionManager> mActionManagerProvider) {  
    this.mDataManagerProvider = mDataManagerProvider;  
    this.mActionManagerProvider = mActionManagerProvider;
  }

  /**
   * Builds a new injector per call, holding on to the two providers.
   */
  public static MembersInjector<AlertDescriptionFragment> create(Provider<DataManager> mDataManagerProvider, Provider<ActionManager> mActionManagerProvider) {  
      return new AlertDescriptionFragment_MembersInjector(mDataManagerProvider, mActionManagerProvider);
  }

  @Override
  public void injectMembers(AlertDescriptionFragment instance) {  
    // The data manager is set first, then the action manager, each with a fresh get from its
    // provider.
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMActionManager(instance, mActionManagerProvider.get());
  }

  /**
   * Writes the package-private field directly, which works because this class is in the same
   * package.
   */
  public static void injectMDataManager(AlertDescriptionFragment instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMActionManager(AlertDescriptionFragment instance, ActionManager mActionManager) {
    instance.mActionManager = mActionManager;
  }
}
