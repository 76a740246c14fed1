/*
 * Binds the CompanyItemCallback store. Each get() takes a Context from the provider, passes it to
 * HttpModule.provideSettingsService and casts the result. The null check runs before the cast: a
 * null fails with NullPointerException, while an object of another type fails with
 * ClassCastException.
 */
package app.di;

import android.content.Context;

import app.common.CompanyItemCallback;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextStoreFactory implements Factory {
   private final HttpModule module;

   private final Provider contextProvider;

   public ContextStoreFactory(HttpModule module, Provider contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   public static ContextStoreFactory create(HttpModule module,
       Provider contextProvider) {
      return new ContextStoreFactory(module, contextProvider);
   }

   public static CompanyItemCallback provideStore(HttpModule module, Context context) {
      return (CompanyItemCallback) Preconditions.checkNotNull(module.provideSettingsService(context), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public CompanyItemCallback get() {
      return provideStore(module, (Context) contextProvider.get());
   }
}
