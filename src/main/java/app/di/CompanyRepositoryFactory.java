/*
 * Binds CompanyDetailsRepository for the graph. Each get() pulls a Retrofit from the supplied
 * provider and asks NetworkModule to build a new repository from it. The factory caches nothing
 * itself; AppComponentImpl wraps it in DoubleCheck to share one instance. A null from the module
 * fails with a NullPointerException.
 */
package app.di;

import retrofit2.Retrofit;

import app.company.details.CompanyDetailsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CompanyRepositoryFactory implements Factory {
   private final NetworkModule module;

   private final Provider retrofitProvider;

   public CompanyRepositoryFactory(NetworkModule module,
       Provider retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   public static CompanyRepositoryFactory create(NetworkModule module,
       Provider retrofitProvider) {
      return new CompanyRepositoryFactory(module, retrofitProvider);
   }

   public static CompanyDetailsRepository provideCompanyRepository(
       NetworkModule module, Retrofit retrofit) {
      return Preconditions.checkNotNull(module.provideCompanyRepository(retrofit), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public CompanyDetailsRepository get() {
      return provideCompanyRepository(module, (Retrofit) retrofitProvider.get());
   }
}
