/*
 * Binds OverviewRepository. Each get() resolves five dependencies from providers and passes them,
 * together with the module, to NetworkModule.provideOverviewRepository. The factory caches nothing
 * itself. In AppComponentImpl its result and all five providers it receives are memoized, so the
 * store, favorites, user repository, executors and Retrofit it gets are the same instances that
 * other consumers see.
 */
package app.di;

import retrofit2.Retrofit;

import app.companies.CompanyOverviewStore;
import app.companies.OverviewRepository;
import app.core.AppExecutors;
import app.data.favorites.FavoritesRepository;

import com.telrarel.downdetector.login.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OverviewRepositoryFactory implements Factory {
   private final NetworkModule module;

   private final Provider overviewDaoProvider;

   private final Provider favoritesProvider;

   private final Provider userRepositoryProvider;

   private final Provider executorsProvider;

   private final Provider retrofitProvider;

   public OverviewRepositoryFactory(NetworkModule module,
       Provider overviewDaoProvider, Provider favoritesProvider,
       Provider userRepositoryProvider, Provider executorsProvider,
       Provider retrofitProvider) {
      this.module = module;
      this.overviewDaoProvider = overviewDaoProvider;
      this.favoritesProvider = favoritesProvider;
      this.userRepositoryProvider = userRepositoryProvider;
      this.executorsProvider = executorsProvider;
      this.retrofitProvider = retrofitProvider;
   }

   public static OverviewRepositoryFactory create(NetworkModule module,
       Provider overviewDaoProvider, Provider favoritesProvider,
       Provider userRepositoryProvider, Provider executorsProvider,
       Provider retrofitProvider) {
      return new OverviewRepositoryFactory(module, overviewDaoProvider, favoritesProvider, userRepositoryProvider, executorsProvider, retrofitProvider);
   }

   public static OverviewRepository provideOverviewRepository(
       NetworkModule module, CompanyOverviewStore overviewDao,
       FavoritesRepository favoritesRepository, UserRepository userRepository,
       AppExecutors appExecutors, Retrofit retrofit) {
      return Preconditions.checkNotNull(module.provideOverviewRepository(overviewDao, favoritesRepository, userRepository, appExecutors, retrofit), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public OverviewRepository get() {
      // The providers are called left to right, favorites before the user repository. On first
      // use, the UserRepository built while resolving favorites is the one returned next. Each raw
      // get() is cast, so a provider bound to the wrong type fails here with ClassCastException.
      return provideOverviewRepository(module, (CompanyOverviewStore) overviewDaoProvider.get(), (FavoritesRepository) favoritesProvider.get(), (UserRepository) userRepositoryProvider.get(), (AppExecutors) executorsProvider.get(), (Retrofit) retrofitProvider.get());
   }
}
