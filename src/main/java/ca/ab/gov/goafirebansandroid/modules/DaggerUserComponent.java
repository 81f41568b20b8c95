/*
 * Fills the fields of activities and fragments with data, action, Realm and network-layer objects,
 * combining UserModule bindings with what a NetComponent exposes. The Builder supplies a default
 * UserModule and requires a NetComponent. The constructor then wires providers in initialize,
 * where adapter classes turn NetComponent accessors into Providers. Each public inject overload
 * forwards to a private helper that sets the target's fields through its MembersInjector.
 * DataManager, ActionManager, FireBansAPI, RealmConfiguration and DataModel are cached per
 * component instance, while each request for a Realm calls Realm.getInstance again.
 */
package ca.ab.gov.goafirebansandroid.modules;

import android.app.Application;

import ca.ab.gov.goafirebansandroid.activities.ContactActivity;
import ca.ab.gov.goafirebansandroid.activities.ContactActivity_MembersInjector;
import ca.ab.gov.goafirebansandroid.activities.FaqActivity;
import ca.ab.gov.goafirebansandroid.activities.FaqActivity_MembersInjector;
import ca.ab.gov.goafirebansandroid.activities.FireAlertsActivity;
import ca.ab.gov.goafirebansandroid.activities.FireAlertsActivity_MembersInjector;
import ca.ab.gov.goafirebansandroid.activities.HelpActivity;
import ca.ab.gov.goafirebansandroid.activities.HelpActivity_MembersInjector;
import ca.ab.gov.goafirebansandroid.activities.LinksActivity;
import ca.ab.gov.goafirebansandroid.activities.LinksActivity_MembersInjector;
import ca.ab.gov.goafirebansandroid.activities.MainActivity;
import ca.ab.gov.goafirebansandroid.activities.MainActivity_MembersInjector;
import ca.ab.gov.goafirebansandroid.activities.NotificationsManageActivity;
import ca.ab.gov.goafirebansandroid.activities.NotificationsManageActivity_MembersInjector;
import ca.ab.gov.goafirebansandroid.activities.NotificationsSignupActivity;
import ca.ab.gov.goafirebansandroid.activities.NotificationsSignupActivity_MembersInjector;
import ca.ab.gov.goafirebansandroid.fragments.AlertDescriptionFragment;
import ca.ab.gov.goafirebansandroid.fragments.AlertDescriptionFragment_MembersInjector;
import ca.ab.gov.goafirebansandroid.fragments.FireAlertFragment;
import ca.ab.gov.goafirebansandroid.fragments.FireAlertFragment_MembersInjector;
import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.managers.DataManager;
import ca.ab.gov.goafirebansandroid.model.DataModel;
import ca.ab.gov.goafirebansandroid.net.FireBansAPI;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerUserComponent implements UserComponent {
  /**
   * Read directly at injection time: preferences, analytics and app info are fetched from it on
   * every inject rather than through a stored provider.
   */
  private final NetComponent netComponent;

  /**
   * Used by realm(), which calls the module's provideRealm itself instead of going through a
   * provider field.
   */
  private final UserModule userModule;

  private final DaggerUserComponent userComponent = this;

  private Provider<DataManager> provideDataManagerProvider;

  private Provider<ActionManager> provideActionManagerProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<DataModel> provideDataModelProvider;

  private Provider<RealmConfiguration> provideRealmConfigurationProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  private Provider<FireBansAPI> provideAPIProvider;

  /**
   * Not memoized: each get() runs provideRealm again. Its one consumer is the cached DataModel
   * factory, so the DataModel keeps the first Realm it receives.
   */
  private Provider<Realm> provideRealmProvider;

  private DaggerUserComponent(UserModule userModuleParam, NetComponent netComponentParam) {
    this.netComponent = netComponentParam;
    this.userModule = userModuleParam;
    initialize(userModuleParam, netComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calls Realm.getInstance with the cached configuration on each call. MainActivity injection
   * calls it once, so two MainActivity instances get two separate getInstance results.
   */
  private Realm realm() {
    return UserModule_ProvideRealmFactory.provideRealm(userModule, provideRealmConfigurationProvider.get());
  }

  /**
   * Order matters because each create() stores the provider passed to it. The API factory needs
   * retrofitProvider, the DataModel factory needs the Realm and application providers, and
   * DataManager needs all of these plus Gson; moving an assignment below its first user would give
   * that factory null.
   */
  private void initialize(final UserModule userModuleParam, final NetComponent netComponentParam) {
    // These adapters defer each NetComponent lookup until get(), and they add null checks but no
    // caching.
    this.applicationProvider = new ca_ab_gov_goafirebansandroid_modules_NetComponent_application(netComponentParam);
    this.retrofitProvider = new ca_ab_gov_goafirebansandroid_modules_NetComponent_retrofit(netComponentParam);
    this.provideAPIProvider = DoubleCheck.provider(UserModule_ProvideAPIFactory.create(userModuleParam, retrofitProvider));
    // Memoized, so Realm.init and building the configuration run at most once per component, on
    // the first request.
    this.provideRealmConfigurationProvider = DoubleCheck.provider(UserModule_ProvideRealmConfigurationFactory.create(userModuleParam, applicationProvider));
    this.provideRealmProvider = UserModule_ProvideRealmFactory.create(userModuleParam, provideRealmConfigurationProvider);
    this.provideDataModelProvider = DoubleCheck.provider(UserModule_ProvideDataModelFactory.create(userModuleParam, applicationProvider, provideRealmProvider));
    this.gsonProvider = new ca_ab_gov_goafirebansandroid_modules_NetComponent_gson(netComponentParam);
    // Built on first request from the application, API, DataModel, configuration and Gson, then
    // shared by every target that asks for a DataManager.
    this.provideDataManagerProvider = DoubleCheck.provider(UserModule_ProvideDataManagerFactory.create(userModuleParam, applicationProvider, provideAPIProvider, provideDataModelProvider, provideRealmConfigurationProvider, gsonProvider));
    // Built from the cached DataManager, so every target's action manager and data manager share
    // one DataManager.
    this.provideActionManagerProvider = DoubleCheck.provider(UserModule_ProvideActionManagerFactory.create(userModuleParam, provideDataManagerProvider));
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(FireAlertsActivity activity) {
    injectFireAlertsActivity(activity);
  }

  @Override
  public void inject(FireAlertFragment fragment) {
    injectFireAlertFragment(fragment);
  }

  @Override
  public void inject(AlertDescriptionFragment fragment) {
    injectAlertDescriptionFragment(fragment);
  }

  @Override
  public void inject(LinksActivity activity) {
    injectLinksActivity(activity);
  }

  @Override
  public void inject(ContactActivity activity) {
    injectContactActivity(activity);
  }

  @Override
  public void inject(HelpActivity activity) {
    injectHelpActivity(activity);
  }

  @Override
  public void inject(NotificationsSignupActivity activity) {
    injectNotificationsSignupActivity(activity);
  }

  @Override
  public void inject(NotificationsManageActivity activity) {
    injectNotificationsManageActivity(activity);
  }

  @Override
  public void inject(FaqActivity activity) {
    injectFaqActivity(activity);
  }

  /**
   * Building the DataManager needs the configuration, so realm() below finds it already cached; a
   * null from any NetComponent accessor throws NullPointerException through
   * checkNotNullFromComponent.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    MainActivity_MembersInjector.injectMActionManager(instance, provideActionManagerProvider.get());
    // NetComponent is queried on each injection; with DaggerNetComponent these calls return its
    // memoized instances.
    MainActivity_MembersInjector.injectMPreferencesManager(instance, Preconditions.checkNotNullFromComponent(netComponent.preferences()));
    MainActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(netComponent.analytics()));
    MainActivity_MembersInjector.injectMRealm(instance, realm());
    MainActivity_MembersInjector.injectMAppInfo(instance, Preconditions.checkNotNullFromComponent(netComponent.appInfo()));
    return instance;
  }

  /**
   * This activity receives the cached RealmConfiguration itself rather than an open Realm.
   */
  private FireAlertsActivity injectFireAlertsActivity(FireAlertsActivity instance) {
    FireAlertsActivity_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    FireAlertsActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(netComponent.analytics()));
    FireAlertsActivity_MembersInjector.injectMRealmConfiguration(instance, provideRealmConfigurationProvider.get());
    return instance;
  }

  private FireAlertFragment injectFireAlertFragment(FireAlertFragment instance) {
    FireAlertFragment_MembersInjector.injectMRealm(instance, realm());
    FireAlertFragment_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  private AlertDescriptionFragment injectAlertDescriptionFragment(AlertDescriptionFragment instance) {
    AlertDescriptionFragment_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    AlertDescriptionFragment_MembersInjector.injectMActionManager(instance, provideActionManagerProvider.get());
    return instance;
  }

  private LinksActivity injectLinksActivity(LinksActivity instance) {
    LinksActivity_MembersInjector.injectMActionManager(instance, provideActionManagerProvider.get());
    LinksActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(netComponent.analytics()));
    return instance;
  }

  private ContactActivity injectContactActivity(ContactActivity instance) {
    ContactActivity_MembersInjector.injectMActionManager(instance, provideActionManagerProvider.get());
    ContactActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(netComponent.analytics()));
    return instance;
  }

  /**
   * Only analytics is set, so injecting HelpActivity never triggers creation of DataManager,
   * RealmConfiguration or a Realm.
   */
  private HelpActivity injectHelpActivity(HelpActivity instance) {
    HelpActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(netComponent.analytics()));
    return instance;
  }

  private NotificationsSignupActivity injectNotificationsSignupActivity(
      NotificationsSignupActivity instance) {
    NotificationsSignupActivity_MembersInjector.injectMActionManager(instance, provideActionManagerProvider.get());
    NotificationsSignupActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(netComponent.analytics()));
    NotificationsSignupActivity_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    // Each signup or manage screen injection gets its own Realm through realm().
    NotificationsSignupActivity_MembersInjector.injectMRealm(instance, realm());
    return instance;
  }

  private NotificationsManageActivity injectNotificationsManageActivity(
      NotificationsManageActivity instance) {
    NotificationsManageActivity_MembersInjector.injectMActionManager(instance, provideActionManagerProvider.get());
    NotificationsManageActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(netComponent.analytics()));
    NotificationsManageActivity_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    NotificationsManageActivity_MembersInjector.injectMRealm(instance, realm());
    return instance;
  }

  private FaqActivity injectFaqActivity(FaqActivity instance) {
    // Even this single field builds the whole DataManager chain on first use, since ActionManager
    // is constructed from the DataManager.
    FaqActivity_MembersInjector.injectMActionManager(instance, provideActionManagerProvider.get());
    return instance;
  }

  public static final class Builder {
    private UserModule userModule;

    private NetComponent netComponent;

    private Builder() {
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }

    public UserComponent build() {
      // UserModule has no fields, so a fresh default stands in when none was supplied.
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      // NetComponent has no default: leaving it unset throws IllegalStateException here.
      Preconditions.checkBuilderRequirement(netComponent, NetComponent.class);
      return new DaggerUserComponent(userModule, netComponent);
    }
  }

  /**
   * Every get() calls NetComponent.gson() again, so whether callers share one Gson depends on the
   * NetComponent implementation.
   */
  private static final class ca_ab_gov_goafirebansandroid_modules_NetComponent_gson implements Provider<Gson> {
    private final NetComponent netComponent;

    ca_ab_gov_goafirebansandroid_modules_NetComponent_gson(NetComponent netComponent) {
      this.netComponent = netComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNullFromComponent(netComponent.gson());
    }
  }

  private static final class ca_ab_gov_goafirebansandroid_modules_NetComponent_retrofit implements Provider<Retrofit> {
    private final NetComponent netComponent;

    ca_ab_gov_goafirebansandroid_modules_NetComponent_retrofit(NetComponent netComponent) {
      this.netComponent = netComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNullFromComponent(netComponent.retrofit());
    }
  }

  /**
   * Shared by the RealmConfiguration, DataModel and DataManager factories.
   */
  private static final class ca_ab_gov_goafirebansandroid_modules_NetComponent_application implements Provider<Application> {
    private final NetComponent netComponent;

    ca_ab_gov_goafirebansandroid_modules_NetComponent_application(NetComponent netComponent) {
      this.netComponent = netComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNullFromComponent(netComponent.application());
    }
  }
}
