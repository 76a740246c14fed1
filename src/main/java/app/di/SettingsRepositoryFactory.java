/*
 * Supplies the SettingsRepository by taking a Context from its provider and passing it to
 * NetworkModule.provideSettingsRepository. A null result is rejected with a NullPointerException.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.settings.SettingsRepository;

public final class SettingsRepositoryFactory implements Factory<SettingsRepository> {
  /**
   * Like UserRepositoryFactory, this factory uses NetworkModule as the receiver rather than
   * HttpModule.
   */
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public SettingsRepositoryFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsRepository get() {
    // A Context is requested on every get(). UserRepositoryFactory and AppDependenciesFactory both
    // take a SettingsRepository provider as input.
    return provideSettingsRepository(module, contextProvider.get());
  }

  public static SettingsRepositoryFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new SettingsRepositoryFactory(module, contextProvider);
  }

  public static SettingsRepository provideSettingsRepository(NetworkModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideSettingsRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
