/*
 * Produces a DataModel for Dagger by resolving the Application and a Realm and passing both to the
 * module's provideDataModel method. The Realm comes from a provider, so each get() asks for a
 * Realm again; whether that is a new or a shared instance depends on how the Realm binding is
 * scoped.
 */
package ca.ab.gov.goafirebansandroid.modules;

import android.app.Application;

import ca.ab.gov.goafirebansandroid.model.DataModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserModule_ProvideDataModelFactory implements Factory<DataModel> {
  private final UserModule module;

  private final Provider<Application> appProvider;

  private final Provider<Realm> realmProvider;

  public UserModule_ProvideDataModelFactory(UserModule module, Provider<Application> appProvider,
      Provider<Realm> realmProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.realmProvider = realmProvider;
  }

  @Override
  public DataModel get() {
    return provideDataModel(module, appProvider.get(), realmProvider.get());
  }

  public static UserModule_ProvideDataModelFactory create(UserModule module,
      Provider<Application> appProvider, Provider<Realm> realmProvider) {
    return new UserModule_ProvideDataModelFactory(module, appProvider, realmProvider);
  }

  public static DataModel provideDataModel(UserModule instance, Application app, Realm realm) {
    // Rejects a null DataModel from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDataModel(app, realm));
  }
}
