/*
 * Hands Dagger a RealmConfiguration that the module builds from the Application. The Realm and
 * DataManager factories in this package take this configuration in through their own providers.
 * Each get() asks the module for a configuration again, and nothing is stored between calls.
 */
package ca.ab.gov.goafirebansandroid.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserModule_ProvideRealmConfigurationFactory implements Factory<RealmConfiguration> {
  private final UserModule module;

  private final Provider<Application> appProvider;

  public UserModule_ProvideRealmConfigurationFactory(UserModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public RealmConfiguration get() {
    return provideRealmConfiguration(module, appProvider.get());
  }

  public static UserModule_ProvideRealmConfigurationFactory create(UserModule module,
      Provider<Application> appProvider) {
    return new UserModule_ProvideRealmConfigurationFactory(module, appProvider);
  }

  public static RealmConfiguration provideRealmConfiguration(UserModule instance, Application app) {
    // A null configuration from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideRealmConfiguration(app));
  }
}
