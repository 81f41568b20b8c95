/*
 * Supplies the AppInfo binding: get() fetches the Application from its provider and hands it to
 * AppModule.provideAppInfo through the static method, with no caching of its own.
 */
package ca.ab.gov.goafirebansandroid.modules;

import android.app.Application;

import ca.ab.gov.goafirebansandroid.model.AppInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppInfoFactory implements Factory<AppInfo> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  public AppModule_ProvideAppInfoFactory(AppModule module, Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppInfo get() {
    return provideAppInfo(module, contextProvider.get());
  }

  public static AppModule_ProvideAppInfoFactory create(AppModule module,
      Provider<Application> contextProvider) {
    return new AppModule_ProvideAppInfoFactory(module, contextProvider);
  }

  public static AppInfo provideAppInfo(AppModule instance, Application context) {
    // A null AppInfo from the module is rejected here with NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideAppInfo(context));
  }
}
