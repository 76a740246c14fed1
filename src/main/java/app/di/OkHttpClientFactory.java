/*
 * Supplies the OkHttpClient by taking the API-key, user-agent and logging interceptors from their
 * providers and passing all three to HttpModule.provideOkHttpClient. The client's setup, including
 * the order the interceptors run in, is decided inside that module method, not here. Each get()
 * asks all three providers again and calls the module once, and a null client raises a
 * NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.net.ApiKeyInterceptor;
import app.net.UserAgentInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final HttpModule module;

  /**
   * The field is named for base authorization but is typed ApiKeyInterceptor. It is passed as the
   * module's first argument.
   */
  private final Provider<ApiKeyInterceptor> baseAuthInterceptorProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public OkHttpClientFactory(HttpModule module,
      Provider<ApiKeyInterceptor> baseAuthInterceptorProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.baseAuthInterceptorProvider = baseAuthInterceptorProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java's left-to-right argument evaluation means the providers are called in this order: API
    // key, user agent, then logging.
    return provideOkHttpClient(module, baseAuthInterceptorProvider.get(), userAgentInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static OkHttpClientFactory create(HttpModule module,
      Provider<ApiKeyInterceptor> baseAuthInterceptorProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new OkHttpClientFactory(module, baseAuthInterceptorProvider, userAgentInterceptorProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(HttpModule instance,
      ApiKeyInterceptor baseAuthorizationInterceptor, UserAgentInterceptor userAgentInterceptor,
      HttpLoggingInterceptor loggingInterceptor) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(baseAuthorizationInterceptor, userAgentInterceptor, loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
