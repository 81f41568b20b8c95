/*
 * Fills ContactActivity's two injected fields from a pair of providers. The constructor or create
 * keeps the providers, and injectMembers asks each one for a value at injection time and writes it
 * through the matching static setter. Those setters can also assign a field directly, without a
 * provider.
 */
package ca.ab.gov.goafirebansandroid.activities;

import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactActivity_MembersInjector implements MembersInjector<ContactActivity> {
  private final Provider<ActionManager> mActionManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ContactActivity_MembersInjector(Provider<ActionManager> mActionManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.mActionManagerProvider = mActionManagerProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<ContactActivity> create(
      Provider<ActionManager> mActionManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new ContactActivity_MembersInjector(mActionManagerProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(ContactActivity instance) {
    // Each provider is queried once per injectMembers call, in this order. Whether repeated calls
    // yield the same instance is up to the provider.
    injectMActionManager(instance, mActionManagerProvider.get());
    injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }

  public static void injectMActionManager(
      ContactActivity instance, ActionManager mActionManager) {
    instance.mActionManager = mActionManager;
  }

  public static void injectMAnalyticsManager(
      ContactActivity instance, AnalyticsManager mAnalyticsManager) {
    instance.mAnalyticsManager = mAnalyticsManager;
  }
}
