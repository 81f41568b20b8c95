/*
 * Wraps NetModule.provideInterceptor for the dependency graph. get() and the static
 * provideInterceptor both run the module method and pass the result through
 * checkNotNullFromProvides, which throws on null, so a null interceptor never reaches the
 * OkHttpClient provider.
 */
package ca.ab.gov.goafirebansandroid.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the logging interceptor that the OkHttpClient provider takes.
 */
public final class NetModule_ProvideInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetModule module;

  public NetModule_ProvideInterceptorFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideInterceptor(module);
  }

  public static NetModule_ProvideInterceptorFactory create(NetModule module) {
    return new NetModule_ProvideInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideInterceptor(NetModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideInterceptor());
  }
}
