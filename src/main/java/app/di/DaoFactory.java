/*
 * Supplies the CompanyOverviewStore by taking the Room database from its provider and passing it
 * to DatabaseModule.provideDao, which returns db.companyDao(). The database provider is asked
 * again on every get(), and this class caches nothing.
 */
package app.di;

import app.companies.CompanyOverviewStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.telrarel.downdetector.db.DownDetectorDb;

public final class DaoFactory implements Factory<CompanyOverviewStore> {
  private final DatabaseModule module;

  private final Provider<DownDetectorDb> databaseProvider;

  public DaoFactory(DatabaseModule module, Provider<DownDetectorDb> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CompanyOverviewStore get() {
    return provideDao(module, databaseProvider.get());
  }

  public static DaoFactory create(DatabaseModule module,
      Provider<DownDetectorDb> databaseProvider) {
    return new DaoFactory(module, databaseProvider);
  }

  public static CompanyOverviewStore provideDao(DatabaseModule instance, DownDetectorDb db) {
    // A null DAO from the module becomes a NullPointerException here instead of reaching the code
    // that uses the store.
    return Preconditions.checkNotNull(instance.provideDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
