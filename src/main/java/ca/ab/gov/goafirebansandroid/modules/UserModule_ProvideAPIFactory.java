/*
 * Supplies the FireBansAPI binding: get() reads Retrofit from its provider and runs
 * UserModule.provideAPI through the static method, caching nothing itself. DaggerUserComponent
 * wraps this factory in DoubleCheck, so the API is created once per component.
 */
package ca.ab.gov.goafirebansandroid.modules;

import ca.ab.gov.goafirebansandroid.net.FireBansAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_ProvideAPIFactory implements Factory<FireBansAPI> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_ProvideAPIFactory(UserModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FireBansAPI get() {
    return provideAPI(module, retrofitProvider.get());
  }

  public static UserModule_ProvideAPIFactory create(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvideAPIFactory(module, retrofitProvider);
  }

  public static FireBansAPI provideAPI(UserModule instance, Retrofit retrofit) {
    // A null API from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAPI(retrofit));
  }
}
