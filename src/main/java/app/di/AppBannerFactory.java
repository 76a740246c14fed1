/*
 * Wraps HttpModule.provideAuthHelper, which builds an AppBanner, as a Factory. get() calls the
 * static provideAppBanner, which turns a null into a NullPointerException. The module makes a new
 * AppBanner on each call, so this factory alone gives a different instance every time.
 */
package app.di;

import app.common.AppBanner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the AppBanner from provideAuthHelper. The component caches it and hands it to
 * HomeActivity and CompanyListHolder.
 */
public final class AppBannerFactory implements Factory {
   private final HttpModule module;

   public AppBannerFactory(HttpModule module) {
      this.module = module;
   }

   public static AppBannerFactory create(HttpModule module) {
      return new AppBannerFactory(module);
   }

   public static AppBanner provideAppBanner(HttpModule module) {
      return (AppBanner) Preconditions.checkNotNull(module.provideAuthHelper(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public AppBanner get() {
      return provideAppBanner(module);
   }
}
