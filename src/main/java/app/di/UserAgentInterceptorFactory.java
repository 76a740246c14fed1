/*
 * Adapts HttpModule.provideUserAgentInterceptor to the Factory interface. get() takes no inputs
 * and calls the static method, whose null check turns a null interceptor into a
 * NullPointerException. The module builds a new interceptor on every call, so this factory alone
 * yields a different instance each time.
 */
package app.di;

import app.net.UserAgentInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the UserAgentInterceptor. One cached instance is shared by both OkHttpClient builds in
 * the component.
 */
public final class UserAgentInterceptorFactory implements Factory {
   private final HttpModule module;

   public UserAgentInterceptorFactory(HttpModule module) {
      this.module = module;
   }

   public static UserAgentInterceptorFactory create(HttpModule module) {
      return new UserAgentInterceptorFactory(module);
   }

   public static UserAgentInterceptor provideUserAgentInterceptor(HttpModule module) {
      return (UserAgentInterceptor) Preconditions.checkNotNull(module.provideUserAgentInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public UserAgentInterceptor get() {
      return provideUserAgentInterceptor(module);
   }
}
