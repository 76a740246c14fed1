/*
 * Binds the HttpLoggingInterceptor. Each get() asks HttpModule for one and rejects null, with no
 * upstream providers. In AppComponentImpl the memoized result is shared by both OkHttp clients.
 */
package app.di;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingInterceptorFactory implements Factory {
   private final HttpModule module;

   public LoggingInterceptorFactory(HttpModule module) {
      this.module = module;
   }

   public static LoggingInterceptorFactory create(HttpModule module) {
      return new LoggingInterceptorFactory(module);
   }

   public static HttpLoggingInterceptor provideLoggingInterceptor(
       HttpModule module) {
      return Preconditions.checkNotNull(module.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public HttpLoggingInterceptor get() {
      return provideLoggingInterceptor(module);
   }
}
