/*
 * Builds a DataManager for Dagger from five dependencies, each pulled from its own Provider and
 * handed to the module's provideDataManager method: the Application, the FireBansAPI client, the
 * DataModel, the RealmConfiguration and Gson. get() resolves every provider on every call, so each
 * call can also rebuild the DataModel and the other inputs unless their own bindings are scoped.
 * The static create and provideDataManager methods let callers build the factory, or call the
 * module directly, without going through get().
 */
package ca.ab.gov.goafirebansandroid.modules;

import android.app.Application;

import ca.ab.gov.goafirebansandroid.managers.DataManager;
import ca.ab.gov.goafirebansandroid.model.DataModel;
import ca.ab.gov.goafirebansandroid.net.FireBansAPI;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserModule_ProvideDataManagerFactory implements Factory<DataManager> {
  private final UserModule module;

  private final Provider<Application> appProvider;

  private final Provider<FireBansAPI> fireBansAPIProvider;

  private final Provider<DataModel> dataModelProvider;

  private final Provider<RealmConfiguration> realmConfigurationProvider;

  private final Provider<Gson> gsonProvider;

  public UserModule_ProvideDataManagerFactory(UserModule module, Provider<Application> appProvider,
      Provider<FireBansAPI> fireBansAPIProvider, Provider<DataModel> dataModelProvider,
      Provider<RealmConfiguration> realmConfigurationProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.fireBansAPIProvider = fireBansAPIProvider;
    this.dataModelProvider = dataModelProvider;
    this.realmConfigurationProvider = realmConfigurationProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DataManager get() {
    // Providers are resolved left to right in parameter order. If one throws, the ones after it
    // are never resolved and no DataManager is built.
    return provideDataManager(module, appProvider.get(), fireBansAPIProvider.get(), dataModelProvider.get(), realmConfigurationProvider.get(), gsonProvider.get());
  }

  public static UserModule_ProvideDataManagerFactory create(UserModule module,
      Provider<Application> appProvider, Provider<FireBansAPI> fireBansAPIProvider,
      Provider<DataModel> dataModelProvider, Provider<RealmConfiguration> realmConfigurationProvider,
      Provider<Gson> gsonProvider) {
    return new UserModule_ProvideDataManagerFactory(module, appProvider, fireBansAPIProvider, dataModelProvider, realmConfigurationProvider, gsonProvider);
  }

  public static DataManager provideDataManager(UserModule instance, Application app,
      FireBansAPI api, DataModel dataModel, RealmConfiguration realmConfiguration, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataManager(app, api, dataModel, realmConfiguration, gson));
  }
}
