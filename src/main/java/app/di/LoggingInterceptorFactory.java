package app.di;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the logging interceptor. The component caches it, so both OkHttpClient builds receive
 * the same instance.
 */
public final class LoggingInterceptorFactory implements Factory {
   private final AppModule2 module;

   public LoggingInterceptorFactory(AppModule2 module) {
      this.module = module;
   }

   public static LoggingInterceptorFactory create(AppModule2 module) {
      return new LoggingInterceptorFactory(module);
   }

   public static HttpLoggingInterceptor provideLoggingInterceptor(
       AppModule2 module) {
      return (HttpLoggingInterceptor) Preconditions.checkNotNull(module.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public HttpLoggingInterceptor get() {
      return provideLoggingInterceptor(module);
   }
}
