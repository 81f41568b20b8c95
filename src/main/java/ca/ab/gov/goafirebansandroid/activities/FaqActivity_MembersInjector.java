/*
 * Sets FaqActivity's single ActionManager field. injectMembers asks the provider kept by the
 * constructor or create for a value and passes it to the static setter, which can also assign the
 * field on its own.
 */
package ca.ab.gov.goafirebansandroid.activities;

import ca.ab.gov.goafirebansandroid.managers.ActionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaqActivity_MembersInjector implements MembersInjector<FaqActivity> {
  private final Provider<ActionManager> mActionManagerProvider;

  public FaqActivity_MembersInjector(Provider<ActionManager> mActionManagerProvider) {
    this.mActionManagerProvider = mActionManagerProvider;
  }

  public static MembersInjector<FaqActivity> create(
      Provider<ActionManager> mActionManagerProvider) {
    return new FaqActivity_MembersInjector(mActionManagerProvider);
  }

  @Override
  public void injectMembers(FaqActivity instance) {
    injectMActionManager(instance, mActionManagerProvider.get());
  }

  public static void injectMActionManager(
      FaqActivity instance, ActionManager mActionManager) {
    instance.mActionManager = mActionManager;
  }
}
