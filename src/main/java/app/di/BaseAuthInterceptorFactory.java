/*
 * Supplies the ApiKeyInterceptor by calling HttpModule.provideBaseAuthorizationInterceptor, which
 * needs no dependencies. If that method returns null, it fails with a NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.net.ApiKeyInterceptor;

public final class BaseAuthInterceptorFactory implements Factory<ApiKeyInterceptor> {
  private final HttpModule module;

  public BaseAuthInterceptorFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public ApiKeyInterceptor get() {
    return provideBaseAuthorizationInterceptor(module);
  }

  public static BaseAuthInterceptorFactory create(HttpModule module) {
    return new BaseAuthInterceptorFactory(module);
  }

  public static ApiKeyInterceptor provideBaseAuthorizationInterceptor(HttpModule instance) {
    // OkHttpClientFactory takes an ApiKeyInterceptor as one of its three interceptor inputs.
    return Preconditions.checkNotNull(instance.provideBaseAuthorizationInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
