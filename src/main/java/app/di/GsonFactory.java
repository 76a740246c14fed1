/*
 * Adapts HttpModule.provideGson to the Factory interface. Each get() calls the module, which
 * builds a new Gson with the ZonedDateTime adapter registered, and the static provideGson rejects
 * a null with NullPointerException. Each call therefore gives a separate Gson.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes the provideGson result as a binding. The component feeds it to both Retrofit instances.
 */
public final class GsonFactory implements Factory {
   private final HttpModule module;

   public GsonFactory(HttpModule module) {
      this.module = module;
   }

   public static GsonFactory create(HttpModule module) {
      return new GsonFactory(module);
   }

   public static com.google.gson.Gson provideGson(HttpModule module) {
      return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public com.google.gson.Gson get() {
      return provideGson(module);
   }
}
