/*
 * Adapts NetworkModule.provideCrashCollectionSettings to the Factory interface. get() takes a
 * Context from the raw provider, casts it, and hands it with the module to the static method,
 * which throws NullPointerException if the module returns null. The factory keeps no instance, so
 * any reuse of one settings object has to come from caching outside this class.
 */
package app.di;

import android.content.Context;

import app.data.crash.CrashCollectionSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies CrashCollectionSettings built from the application context. The component caches it and
 * injects it into App.
 */
public final class CrashCollectionSettingsFactory implements Factory {
   private final NetworkModule module;

   private final Provider contextProvider;

   public CrashCollectionSettingsFactory(NetworkModule module, Provider contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   public static CrashCollectionSettingsFactory create(NetworkModule module,
       Provider contextProvider) {
      return new CrashCollectionSettingsFactory(module, contextProvider);
   }

   public static CrashCollectionSettings provideCrashCollectionSettings(NetworkModule module,
       Context context) {
      return Preconditions.checkNotNull(module.provideCrashCollectionSettings(context), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public CrashCollectionSettings get() {
      return provideCrashCollectionSettings(module, (Context) contextProvider.get());
   }
}
