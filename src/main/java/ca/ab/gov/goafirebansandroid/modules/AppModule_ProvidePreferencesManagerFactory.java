/*
 * Supplies the PreferencesManager binding: get() resolves the Application from contextProvider on
 * each call and forwards it to AppModule.providePreferencesManager. The single shared instance
 * comes from DaggerNetComponent, which wraps this factory in DoubleCheck.
 */
package ca.ab.gov.goafirebansandroid.modules;

import android.app.Application;

import ca.ab.gov.goafirebansandroid.managers.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePreferencesManagerFactory implements Factory<PreferencesManager> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  public AppModule_ProvidePreferencesManagerFactory(AppModule module,
      Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesManager get() {
    return providePreferencesManager(module, contextProvider.get());
  }

  public static AppModule_ProvidePreferencesManagerFactory create(AppModule module,
      Provider<Application> contextProvider) {
    return new AppModule_ProvidePreferencesManagerFactory(module, contextProvider);
  }

  public static PreferencesManager providePreferencesManager(AppModule instance,
      Application context) {
    // Rejects a null return with NullPointerException, so this path never hands callers a null
    // manager.
    return Preconditions.checkNotNullFromProvides(instance.providePreferencesManager(context));
  }
}
