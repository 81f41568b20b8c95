/*
 * Supplies the AnalyticsManager binding by passing the Application to
 * AppModule.provideAnalyticsManager. get() pulls the Application from its provider on every call
 * and hands it to the static method, and it keeps nothing between calls. The single shared
 * instance comes from DaggerNetComponent, which wraps the result of create() in DoubleCheck.
 */
package ca.ab.gov.goafirebansandroid.modules;

import android.app.Application;

import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideAnalyticsManagerFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AnalyticsManager get() {
    return provideAnalyticsManager(module, applicationProvider.get());
  }

  public static AppModule_ProvideAnalyticsManagerFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideAnalyticsManagerFactory(module, applicationProvider);
  }

  public static AnalyticsManager provideAnalyticsManager(AppModule instance,
      Application application) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a null manager fails here rather than later in an activity.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsManager(application));
  }
}
