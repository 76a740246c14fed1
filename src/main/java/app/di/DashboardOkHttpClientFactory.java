/*
 * Adapts HttpModule.provideDashboardOkHttpClient to the Factory interface. get() reads four raw
 * providers and casts their values to the access-token interceptor, the user-agent interceptor,
 * the credentials subject and the logging interceptor, then passes them to the static method. The
 * subject passed here is the one the client's TokenAuthenticator reads. The access-token
 * interceptor keeps whatever subject it was built with.
 */
package app.di;

import app.net.AccessTokenInterceptor;
import app.net.UserAgentInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the OkHttpClient from four dependencies. Each get() makes a new client, so one shared
 * client depends on the DoubleCheck wrapper the component puts around this factory.
 */
public final class DashboardOkHttpClientFactory implements Factory {
   private final HttpModule module;

   /**
    * Yields the AccessTokenInterceptor, whatever the field's name suggests; get() casts its value
    * to that type.
    */
   private final Provider configProvider;

   /**
    * Yields the UserAgentInterceptor, which the module adds after the access-token interceptor.
    */
   private final Provider sessionProvider;

   /**
    * Yields the BehaviorSubject of credentials that the module passes to TokenAuthenticator.
    */
   private final Provider authTokenProvider;

   /**
    * Yields the HttpLoggingInterceptor that is passed on to the module.
    */
   private final Provider loggingInterceptorProvider;

   public DashboardOkHttpClientFactory(HttpModule module, Provider configProvider,
       Provider sessionProvider, Provider authTokenProvider,
       Provider loggingInterceptorProvider) {
      this.module = module;
      this.configProvider = configProvider;
      this.sessionProvider = sessionProvider;
      this.authTokenProvider = authTokenProvider;
      this.loggingInterceptorProvider = loggingInterceptorProvider;
   }

   public static DashboardOkHttpClientFactory create(HttpModule module,
       Provider configProvider, Provider sessionProvider,
       Provider authTokenProvider, Provider loggingInterceptorProvider) {
      return new DashboardOkHttpClientFactory(module, configProvider, sessionProvider, authTokenProvider, loggingInterceptorProvider);
   }

   /**
    * Argument order must match provideDashboardOkHttpClient. A null result throws
    * NullPointerException with the message below instead of reaching callers.
    */
   public static OkHttpClient provideDashboardOkHttpClient(HttpModule module,
       AccessTokenInterceptor config, UserAgentInterceptor session,
       io.reactivex.subjects.BehaviorSubject authToken, HttpLoggingInterceptor loggingInterceptor) {
      return Preconditions.checkNotNull(module.provideDashboardOkHttpClient(config, session, authToken, loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public OkHttpClient get() {
      // The casts assume the providers were passed in constructor order. Swapping two of them
      // fails here with ClassCastException, not at construction.
      return provideDashboardOkHttpClient(module, (AccessTokenInterceptor) configProvider.get(), (UserAgentInterceptor) sessionProvider.get(), (io.reactivex.subjects.BehaviorSubject) authTokenProvider.get(), (HttpLoggingInterceptor) loggingInterceptorProvider.get());
   }
}
