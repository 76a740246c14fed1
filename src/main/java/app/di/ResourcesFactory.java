/*
 * Binds Resources by taking a Context from its provider and asking AppModule for that context's
 * resources. AppComponentImpl caches neither this binding nor Context, so each get() returns
 * whatever getResources gives at that moment. A null result fails with a NullPointerException.
 */
package app.di;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourcesFactory implements Factory {
   private final AppModule module;

   private final Provider contextProvider;

   public ResourcesFactory(AppModule module, Provider contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   public static ResourcesFactory create(AppModule module,
       Provider contextProvider) {
      return new ResourcesFactory(module, contextProvider);
   }

   public static Resources provideResources(AppModule module, Context context) {
      return Preconditions.checkNotNull(module.provideResources(context), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public Resources get() {
      return provideResources(module, (Context) contextProvider.get());
   }
}
