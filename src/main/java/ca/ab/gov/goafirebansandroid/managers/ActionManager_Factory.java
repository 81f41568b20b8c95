/*
 * Dagger factory for ActionManager. get() asks the provider for a DataManager on each call and
 * builds a new ActionManager with it. newInstance skips the provider and takes a DataManager
 * directly.
 */
package ca.ab.gov.goafirebansandroid.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActionManager_Factory implements Factory<ActionManager> {
  private final Provider<DataManager> dataManagerProvider;

  public ActionManager_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ActionManager get() {
    return newInstance(dataManagerProvider.get());
  }

  public static ActionManager_Factory create(Provider<DataManager> dataManagerProvider) {
    return new ActionManager_Factory(dataManagerProvider);
  }

  public static ActionManager newInstance(DataManager dataManager) {
    return new ActionManager(dataManager);
  }
}
