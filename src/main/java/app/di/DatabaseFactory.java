package app.di;

import app.common.AppBanner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the AppBanner from provideAuthHelper. The component caches it and hands it to
 * HomeActivity and CompanyListHolder.
 */
public final class DatabaseFactory implements Factory {
   private final AppModule2 module;

   public DatabaseFactory(AppModule2 module) {
      this.module = module;
   }

   public static DatabaseFactory create(AppModule2 module) {
      return new DatabaseFactory(module);
   }

   public static AppBanner provideDatabase(AppModule2 module) {
      return (AppBanner) Preconditions.checkNotNull(module.provideAuthHelper(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public AppBanner get() {
      return provideDatabase(module);
   }
}
