package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes the provideGson result as a binding. The component feeds it to both Retrofit instances.
 */
public final class AppConfigFactory implements Factory {
   private final HttpModule module;

   public AppConfigFactory(HttpModule module) {
      this.module = module;
   }

   public static AppConfigFactory create(HttpModule module) {
      return new AppConfigFactory(module);
   }

   public static com.google.gson.Gson provideConfig(HttpModule module) {
      return (com.google.gson.Gson) Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public com.google.gson.Gson get() {
      return provideConfig(module);
   }
}
