/*
 * Binds the application Context. Each get() asks AppModule for it again, and a null result fails
 * with a NullPointerException before it reaches any consumer.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory {
   private final AppModule module;

   public ContextFactory(AppModule module) {
      this.module = module;
   }

   public static ContextFactory create(AppModule module) {
      return new ContextFactory(module);
   }

   public static Context provideContext(AppModule module) {
      return Preconditions.checkNotNull(module.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public Context get() {
      return provideContext(module);
   }
}
