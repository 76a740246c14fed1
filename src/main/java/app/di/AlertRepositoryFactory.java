/*
 * Creates an AlertRepository on each get() by pulling one Retrofit from each provider and handing
 * both, with the module, to the static provideAlertRepository, which calls the module and rejects
 * a null result. create is a plain static alternative to the constructor, and the static method
 * can also be called with Retrofit instances directly.
 */
package app.di;

import retrofit2.Retrofit;

import app.dashboard.AlertRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds AlertRepository from two Retrofit instances. The component passes the base-auth Retrofit
 * first and the dashboard Retrofit second, and get() keeps that order.
 */
public final class AlertRepositoryFactory implements Factory {
   private final NetworkModule module;

   /**
    * The providers are untyped, so get() casts what they return to Retrofit and throws
    * ClassCastException for anything else.
    */
   private final Provider retrofitProvider;

   private final Provider enterpriseRetrofitProvider;

   public AlertRepositoryFactory(NetworkModule module, Provider retrofitProvider,
       Provider enterpriseRetrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
      this.enterpriseRetrofitProvider = enterpriseRetrofitProvider;
   }

   public static AlertRepositoryFactory create(NetworkModule module,
       Provider retrofitProvider, Provider enterpriseRetrofitProvider) {
      return new AlertRepositoryFactory(module, retrofitProvider, enterpriseRetrofitProvider);
   }

   public static AlertRepository provideAlertRepository(NetworkModule module,
       Retrofit retrofit, Retrofit enterpriseRetrofit) {
      // A null from the module throws NullPointerException with this message instead of being
      // returned.
      return Preconditions.checkNotNull(module.provideAlertRepository(retrofit, enterpriseRetrofit), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public AlertRepository get() {
      // Both Retrofit providers are read on each get(). The component caches the result, so this
      // runs once per component.
      return provideAlertRepository(module, (Retrofit) retrofitProvider.get(), (Retrofit) enterpriseRetrofitProvider.get());
   }
}
