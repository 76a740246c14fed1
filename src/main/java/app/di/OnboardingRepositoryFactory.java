/*
 * Adapts NetworkModule.provideOnboardingRepository to the Factory interface. get() takes the
 * Context from the raw provider, casts it, and passes it with the module to the static method,
 * which throws NullPointerException on a null repository. Nothing is kept between calls, so each
 * get() asks the module again. A single shared repository has to come from caching outside this
 * class.
 */
package app.di;

import android.content.Context;

import app.onboarding.OnboardingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies OnboardingRepository from the application context. The component caches it and passes
 * it to AppDependenciesFactory.
 */
public final class OnboardingRepositoryFactory implements Factory {
   private final NetworkModule module;

   private final Provider contextProvider;

   public OnboardingRepositoryFactory(NetworkModule module, Provider contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   public static OnboardingRepositoryFactory create(NetworkModule module,
       Provider contextProvider) {
      return new OnboardingRepositoryFactory(module, contextProvider);
   }

   public static OnboardingRepository provideOnboardingRepository(NetworkModule module,
       Context context) {
      return Preconditions.checkNotNull(module.provideOnboardingRepository(context), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public OnboardingRepository get() {
      return provideOnboardingRepository(module, (Context) contextProvider.get());
   }
}
