/*
 * Supplies an ActionManager to Dagger by resolving the DataManager provider and passing the result
 * to the module's provideActionManager method. Nothing is cached here: each get() call resolves
 * the DataManager again and invokes the module method again, so any single-instance behaviour must
 * come from the scope of the surrounding binding.
 */
package ca.ab.gov.goafirebansandroid.modules;

import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.managers.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserModule_ProvideActionManagerFactory implements Factory<ActionManager> {
  private final UserModule module;

  private final Provider<DataManager> dataManagerProvider;

  public UserModule_ProvideActionManagerFactory(UserModule module,
      Provider<DataManager> dataManagerProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ActionManager get() {
    return provideActionManager(module, dataManagerProvider.get());
  }

  public static UserModule_ProvideActionManagerFactory create(UserModule module,
      Provider<DataManager> dataManagerProvider) {
    return new UserModule_ProvideActionManagerFactory(module, dataManagerProvider);
  }

  public static ActionManager provideActionManager(UserModule instance,
      DataManager dataManager) {
    // A null result from the module throws a NullPointerException instead of reaching any
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideActionManager(dataManager));
  }
}
