/*
 * Builds the app-wide object graph from AppModule and NetModule and hands out its objects through
 * the NetComponent accessors. The Builder requires both modules, and the constructor wires each
 * binding once in initialize. Each accessor calls get() on a DoubleCheck-wrapped provider, which
 * builds its object on first request and returns that same instance afterwards.
 * DaggerUserComponent reads these objects through the NetComponent interface.
 */
package ca.ab.gov.goafirebansandroid.modules;

import android.app.Application;

import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;
import ca.ab.gov.goafirebansandroid.managers.PreferencesManager;
import ca.ab.gov.goafirebansandroid.model.AppInfo;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {
  private final DaggerNetComponent netComponent = this;

  /**
   * Assigned only in initialize, and it must be set before any factory that takes it is created,
   * because create() stores the reference it is given.
   */
  private Provider<Application> providesApplicationProvider;

  private Provider<AppInfo> provideAppInfoProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<HttpLoggingInterceptor> provideInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<PreferencesManager> providePreferencesManagerProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private DaggerNetComponent(AppModule appModuleParam, NetModule netModuleParam) {
    initialize(appModuleParam, netModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule appModuleParam, final NetModule netModuleParam) {
    // Comes first because the AppInfo, preferences and analytics factories take it as input;
    // assigning it later would leave them holding a null provider that fails on their first get().
    this.providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(appModuleParam));
    this.provideAppInfoProvider = DoubleCheck.provider(AppModule_ProvideAppInfoFactory.create(appModuleParam, providesApplicationProvider));
    this.provideGsonProvider = DoubleCheck.provider(NetModule_ProvideGsonFactory.create(netModuleParam));
    this.provideInterceptorProvider = DoubleCheck.provider(NetModule_ProvideInterceptorFactory.create(netModuleParam));
    // The client is built from the interceptor, and Retrofit on the next line from Gson and this
    // client, so the first retrofit() call also creates whichever of those are not yet built.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(netModuleParam, provideInterceptorProvider));
    this.provideRetrofitProvider = DoubleCheck.provider(NetModule_ProvideRetrofitFactory.create(netModuleParam, provideGsonProvider, provideOkHttpClientProvider));
    this.providePreferencesManagerProvider = DoubleCheck.provider(AppModule_ProvidePreferencesManagerFactory.create(appModuleParam, providesApplicationProvider));
    this.provideAnalyticsManagerProvider = DoubleCheck.provider(AppModule_ProvideAnalyticsManagerFactory.create(appModuleParam, providesApplicationProvider));
  }

  @Override
  public Application application() {
    return providesApplicationProvider.get();
  }

  @Override
  public AppInfo appInfo() {
    return provideAppInfoProvider.get();
  }

  @Override
  public Retrofit retrofit() {
    return provideRetrofitProvider.get();
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  @Override
  public PreferencesManager preferences() {
    return providePreferencesManagerProvider.get();
  }

  @Override
  public AnalyticsManager analytics() {
    return provideAnalyticsManagerProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private NetModule netModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // Null is rejected at the setter with NullPointerException, so build() only has to detect a
      // module that was never set.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public NetComponent build() {
      // Both modules are required: checkBuilderRequirement throws IllegalStateException naming the
      // class that was left unset.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(netModule, NetModule.class);
      return new DaggerNetComponent(appModule, netModule);
    }
  }
}
