/*
 * Fills HelpActivity's single @Inject field from a Provider. injectMembers asks the provider for
 * an AnalyticsManager on every call and hands it to the static setter, which writes the
 * package-visible field directly, so that field in HelpActivity must stay non-private.
 */
package ca.ab.gov.goafirebansandroid.activities;

import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class HelpActivity_MembersInjector implements MembersInjector<HelpActivity> {
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public HelpActivity_MembersInjector(Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<HelpActivity> create(
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new HelpActivity_MembersInjector(mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(HelpActivity instance) {
    // A fresh get() on each call means the provider's binding, not this class, decides whether the
    // instance is new or shared.
    injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }

  public static void injectMAnalyticsManager(HelpActivity instance,
      AnalyticsManager mAnalyticsManager) {
    instance.mAnalyticsManager = mAnalyticsManager;
  }
}
