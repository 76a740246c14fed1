/*
 * Adapts DatabaseModule.provideDatabase to Dagger's typed Factory interface. The Context comes
 * from a typed provider, so get() needs no cast. The static provideDatabase turns a null database
 * into a NullPointerException, and create() builds the factory from the module and the context
 * provider.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.telrarel.downdetector.db.DownDetectorDb;

/**
 * Each get() builds a new Room database, so repeated calls open separate instances unless a
 * wrapper caches one.
 */
public final class DownDetectorDbFactory implements Factory<DownDetectorDb> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DownDetectorDbFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DownDetectorDb get() {
    // The Context is resolved on every call and passed straight through to the module.
    return provideDatabase(module, contextProvider.get());
  }

  public static DownDetectorDbFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new DownDetectorDbFactory(module, contextProvider);
  }

  public static DownDetectorDb provideDatabase(DatabaseModule instance, Context context) {
    // A null from the module fails here instead of reaching dependents.
    return Preconditions.checkNotNull(instance.provideDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
