/*
 * Supplies the OkHttpClient by taking an interceptor from its provider and passing it to
 * NetModule.provideOkHttpClient. The static create and provideOkHttpClient let callers build the
 * factory or run the module method directly. Either way, a null client from the module throws in
 * checkNotNullFromProvides.
 */
package ca.ab.gov.goafirebansandroid.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the OkHttpClient around the interceptor. The interceptor is only asked for when get()
 * runs, not when the factory is created.
 */
public final class NetModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<HttpLoggingInterceptor> interceptorProvider;

  public NetModule_ProvideOkHttpClientFactory(NetModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call fetches an interceptor from the provider, so the client gets whatever instance
    // that provider's scoping hands out.
    return provideOkHttpClient(module, interceptorProvider.get());
  }

  public static NetModule_ProvideOkHttpClientFactory create(NetModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider) {
    return new NetModule_ProvideOkHttpClientFactory(module, interceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetModule instance,
      HttpLoggingInterceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(interceptor));
  }
}
