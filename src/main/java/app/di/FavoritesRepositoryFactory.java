/*
 * Binds FavoritesRepository. Each get() resolves executors, the overview store, UserRepository and
 * Context from its four providers, in that order, and then has NetworkModule build a new
 * repository from them. In AppComponentImpl every provider passed here except Context is memoized.
 * The first get() can therefore build the whole UserRepository chain, and later gets reuse it.
 */
package app.di;

import android.content.Context;

import app.companies.CompanyOverviewStore;
import app.core.AppExecutors;
import app.data.favorites.FavoritesRepository;

import com.telrarel.downdetector.login.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FavoritesRepositoryFactory implements Factory {
   private final NetworkModule module;

   private final Provider executorsProvider;

   private final Provider overviewDaoProvider;

   private final Provider userRepositoryProvider;

   private final Provider contextProvider;

   public FavoritesRepositoryFactory(NetworkModule module,
       Provider executorsProvider, Provider overviewDaoProvider,
       Provider userRepositoryProvider, Provider contextProvider) {
      this.module = module;
      this.executorsProvider = executorsProvider;
      this.overviewDaoProvider = overviewDaoProvider;
      this.userRepositoryProvider = userRepositoryProvider;
      this.contextProvider = contextProvider;
   }

   public static FavoritesRepositoryFactory create(NetworkModule module,
       Provider executorsProvider, Provider overviewDaoProvider,
       Provider userRepositoryProvider, Provider contextProvider) {
      return new FavoritesRepositoryFactory(module, executorsProvider, overviewDaoProvider, userRepositoryProvider, contextProvider);
   }

   /**
    * The arguments keep the module's parameter order: executors, store, user repository, context.
    * NetworkModule then reorders them for the FavoritesRepository constructor, so a change on
    * either side needs the other checked.
    */
   public static FavoritesRepository provideFavoritesRepository(
       NetworkModule module, AppExecutors appExecutors,
       CompanyOverviewStore companyOverviewDao, UserRepository userRepository,
       Context context) {
      return Preconditions.checkNotNull(module.provideFavoritesRepository(appExecutors, companyOverviewDao, userRepository, context), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public FavoritesRepository get() {
      return provideFavoritesRepository(module, (AppExecutors) executorsProvider.get(), (CompanyOverviewStore) overviewDaoProvider.get(), (UserRepository) userRepositoryProvider.get(), (Context) contextProvider.get());
   }
}
