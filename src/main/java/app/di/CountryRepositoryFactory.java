/*
 * Supplies CountryRepository through the Factory interface by passing a Retrofit and a Context to
 * NetworkModule.provideCountryRepository. Both come from raw providers, so get() casts them on
 * every call. A provider bound to the wrong type therefore fails there with ClassCastException
 * rather than when the factory is built. The static provideCountryRepository turns a null
 * repository into a NullPointerException before any caller sees it.
 */
package app.di;

import retrofit2.Retrofit;

import android.content.Context;

import app.data.country.CountryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies CountryRepository. The given Retrofit is only a template for IpApi, whose base URL
 * NetworkModule replaces, while SitesApi uses it unchanged.
 */
public final class CountryRepositoryFactory implements Factory {
   private final NetworkModule module;

   private final Provider retrofitProvider;

   private final Provider contextProvider;

   public CountryRepositoryFactory(NetworkModule module,
       Provider retrofitProvider, Provider contextProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
      this.contextProvider = contextProvider;
   }

   public static CountryRepositoryFactory create(NetworkModule module,
       Provider retrofitProvider, Provider contextProvider) {
      return new CountryRepositoryFactory(module, retrofitProvider, contextProvider);
   }

   public static CountryRepository provideCountryRepository(NetworkModule module,
       Retrofit retrofit, Context context) {
      return Preconditions.checkNotNull(module.provideCountryRepository(retrofit, context), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public CountryRepository get() {
      // Retrofit is resolved before Context, in the same order as the parameters of
      // provideCountryRepository.
      return provideCountryRepository(module, (Retrofit) retrofitProvider.get(), (Context) contextProvider.get());
   }
}
