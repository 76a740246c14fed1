/*
 * Supplies the UserRepository by collecting a Retrofit client, the auth BehaviorSubject, the
 * SettingsRepository and a Context from their providers and passing them to
 * NetworkModule.provideUserRepository. DashboardAuthInterceptorFactory hands the same subject type
 * to the access-token interceptor. When both draw on one shared subject, the repository and the
 * interceptor see the same credential stream. A null repository from the module raises a
 * NullPointerException.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.settings.SettingsRepository;

import com.telrarel.downdetector.login.UserRepository;

import io.reactivex.subjects.BehaviorSubject;

import retrofit2.Retrofit;

public final class UserRepositoryFactory implements Factory<UserRepository> {
  private final NetworkModule module;

  private final Provider<Retrofit> restClientProvider;

  /**
   * This is the BehaviorSubject the module receives as its authCredentials argument.
   */
  private final Provider<BehaviorSubject> authCredentialsProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<Context> contextProvider;

  public UserRepositoryFactory(NetworkModule module, Provider<Retrofit> restClientProvider,
      Provider<BehaviorSubject> authCredentialsProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
    this.authCredentialsProvider = authCredentialsProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserRepository get() {
    // On every get(), the providers run in this order: Retrofit, subject, settings, then context.
    // This class caches none of them.
    return provideUserRepository(module, restClientProvider.get(), authCredentialsProvider.get(), settingsRepositoryProvider.get(), contextProvider.get());
  }

  public static UserRepositoryFactory create(NetworkModule module,
      Provider<Retrofit> restClientProvider,
      Provider<BehaviorSubject> authCredentialsProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<Context> contextProvider) {
    return new UserRepositoryFactory(module, restClientProvider, authCredentialsProvider, settingsRepositoryProvider, contextProvider);
  }

  public static UserRepository provideUserRepository(NetworkModule instance, Retrofit restClient,
      BehaviorSubject authCredentials, SettingsRepository settingsRepository,
      Context context) {
    return Preconditions.checkNotNull(instance.provideUserRepository(restClient, authCredentials, settingsRepository, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
