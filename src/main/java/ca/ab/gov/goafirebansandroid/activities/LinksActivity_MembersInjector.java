/*
 * Sets LinksActivity's two @Inject fields, ActionManager and AnalyticsManager, from the providers
 * given to the constructor or to create. injectMembers pulls one instance from each provider per
 * call and passes it to a static setter, which assigns it straight to the package-visible field.
 * Those fields must therefore stay non-private in LinksActivity.
 */
package ca.ab.gov.goafirebansandroid.activities;

import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class LinksActivity_MembersInjector implements MembersInjector<LinksActivity> {
  private final Provider<ActionManager> mActionManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public LinksActivity_MembersInjector(
      Provider<ActionManager> mActionManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.mActionManagerProvider = mActionManagerProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<LinksActivity> create(
      Provider<ActionManager> mActionManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new LinksActivity_MembersInjector(mActionManagerProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(LinksActivity instance) {
    // Each get() runs on every injectMembers call; whether it returns a new or shared instance
    // depends on the provider's binding, and this class caches nothing.
    injectMActionManager(instance, mActionManagerProvider.get());
    injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }

  public static void injectMActionManager(
      LinksActivity instance, ActionManager mActionManager) {
    instance.mActionManager = mActionManager;
  }

  public static void injectMAnalyticsManager(
      LinksActivity instance, AnalyticsManager mAnalyticsManager) {
    instance.mAnalyticsManager = mAnalyticsManager;
  }
}
