/*
 * Supplies the AppViewModelFactory by taking one instance from each of twelve Providers and
 * passing them, with the HttpModule, to HttpModule.provideAppDependencies. The providers are only
 * stored when this object is built, so no repository is created until get() runs. Each get() call
 * asks every provider again and then calls the module once, so whether instances are shared
 * depends on the providers and the module method, not on this class. A null result from the module
 * fails at once with a NullPointerException through Preconditions.checkNotNull.
 */
package app.di;

import android.content.Context;
import android.content.res.Resources;

import app.companies.OverviewRepository;
import app.company.details.CompanyDetailsRepository;
import app.dashboard.AlertRepository;
import app.data.country.CountryRepository;
import app.data.crash.CrashCollectionSettings;
import app.data.favorites.FavoritesRepository;
import app.di.deps.AppViewModelFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.onboarding.OnboardingRepository;
import app.settings.SettingsRepository;
import app.common.CompanyItemCallback;

import com.telrarel.downdetector.login.UserRepository;

/**
 * Implements Dagger's Factory, so a component can hold this object as the Provider of the
 * view-model factory.
 */
public final class AppDependenciesFactory implements Factory<AppViewModelFactory> {
  /**
   * The module whose provideAppDependencies method builds the result; the static helper needs it
   * as the receiver.
   */
  private final HttpModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<CompanyDetailsRepository> companyDetailsProvider;

  private final Provider<OverviewRepository> companyOverviewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<OnboardingRepository> onboardingProvider;

  private final Provider<CrashCollectionSettings> crashCollectorProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<CountryRepository> countryProvider;

  private final Provider<FavoritesRepository> favoritesProvider;

  private final Provider<AlertRepository> alertsProvider;

  /**
   * Holds the CompanyItemCallback that is passed as the last argument, settingsService, to the
   * module method.
   */
  private final Provider<CompanyItemCallback> settingsServiceProvider;

  /**
   * Only stores references and calls no provider, so no dependency is created until get().
   */
  public AppDependenciesFactory(HttpModule module, Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<CompanyDetailsRepository> companyDetailsProvider,
      Provider<OverviewRepository> companyOverviewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<OnboardingRepository> onboardingProvider,
      Provider<CrashCollectionSettings> crashCollectorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CountryRepository> countryProvider,
      Provider<FavoritesRepository> favoritesProvider,
      Provider<AlertRepository> alertsProvider,
      Provider<CompanyItemCallback> settingsServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.companyDetailsProvider = companyDetailsProvider;
    this.companyOverviewProvider = companyOverviewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.onboardingProvider = onboardingProvider;
    this.crashCollectorProvider = crashCollectorProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.countryProvider = countryProvider;
    this.favoritesProvider = favoritesProvider;
    this.alertsProvider = alertsProvider;
    this.settingsServiceProvider = settingsServiceProvider;
  }

  @Override
  public AppViewModelFactory get() {
    // Java evaluates arguments left to right, so the providers' get() calls run in the listed
    // order, from context through settingsService. The values then go straight to the static
    // helper.
    return provideAppDependencies(module, contextProvider.get(), resourcesProvider.get(), companyDetailsProvider.get(), companyOverviewProvider.get(), userRepositoryProvider.get(), onboardingProvider.get(), crashCollectorProvider.get(), settingsRepositoryProvider.get(), countryProvider.get(), favoritesProvider.get(), alertsProvider.get(), settingsServiceProvider.get());
  }

  /**
   * A static entry point that does nothing beyond calling the constructor with the same arguments.
   */
  public static AppDependenciesFactory create(HttpModule module,
      Provider<Context> contextProvider, Provider<Resources> resourcesProvider,
      Provider<CompanyDetailsRepository> companyDetailsProvider,
      Provider<OverviewRepository> companyOverviewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<OnboardingRepository> onboardingProvider,
      Provider<CrashCollectionSettings> crashCollectorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CountryRepository> countryProvider,
      Provider<FavoritesRepository> favoritesProvider,
      Provider<AlertRepository> alertsProvider,
      Provider<CompanyItemCallback> settingsServiceProvider) {
    return new AppDependenciesFactory(module, contextProvider, resourcesProvider, companyDetailsProvider, companyOverviewProvider, userRepositoryProvider, onboardingProvider, crashCollectorProvider, settingsRepositoryProvider, countryProvider, favoritesProvider, alertsProvider, settingsServiceProvider);
  }

  /**
   * Lets a caller that already holds all twelve dependencies get the result without going through
   * Providers. It delegates to the module and rejects a null return.
   */
  public static AppViewModelFactory provideAppDependencies(HttpModule instance, Context context,
      Resources resources, CompanyDetailsRepository companyDetailsRepository,
      OverviewRepository companyOverviewRepository, UserRepository userRepository,
      OnboardingRepository onboardingRepository, CrashCollectionSettings crashCollectorRepository,
      SettingsRepository settingsRepository, CountryRepository countryRepository,
      FavoritesRepository favoritesRepository, AlertRepository alertsRepository,
      CompanyItemCallback settingsService) {
    // checkNotNull returns its argument unchanged when it is non-null and otherwise throws a
    // NullPointerException with this message, so a module that returns null fails here instead of
    // later inside a view model.
    return Preconditions.checkNotNull(instance.provideAppDependencies(context, resources, companyDetailsRepository, companyOverviewRepository, userRepository, onboardingRepository, crashCollectorRepository, settingsRepository, countryRepository, favoritesRepository, alertsRepository, settingsService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
