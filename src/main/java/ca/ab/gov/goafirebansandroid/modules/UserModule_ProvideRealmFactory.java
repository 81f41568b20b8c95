/*
 * Supplies a Realm for Dagger by resolving the RealmConfiguration provider and passing the result
 * to the module's provideRealm method; the DataModel factory consumes this binding. Each get()
 * call reaches the module once, so any reuse of a Realm depends on the module or on the binding's
 * scope.
 */
package ca.ab.gov.goafirebansandroid.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserModule_ProvideRealmFactory implements Factory<Realm> {
  private final UserModule module;

  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public UserModule_ProvideRealmFactory(UserModule module,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    this.module = module;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override
  public Realm get() {
    return provideRealm(module, realmConfigurationProvider.get());
  }

  public static UserModule_ProvideRealmFactory create(UserModule module,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    return new UserModule_ProvideRealmFactory(module, realmConfigurationProvider);
  }

  public static Realm provideRealm(UserModule instance, RealmConfiguration realmConfiguration) {
    // A null Realm from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRealm(realmConfiguration));
  }
}
