package app.di;

import com.telrarel.downdetector.App;
import com.telrarel.downdetector.company.CompanyDetailsActivity;
import com.telrarel.downdetector.company.map.CompanyHeatMapFragment;
import com.telrarel.downdetector.country.LocaleChangedReceiver;
import com.telrarel.downdetector.fcm.FirebaseMessagingService;
import com.telrarel.downdetector.home.HomeActivity;
import com.telrarel.downdetector.login.UserRepository;
import com.telrarel.downdetector.settings.SettingsActivity;

import app.core.AppExecutorsProvider;
import app.core.AppInjector;
import app.data.country.CountryRepository;
import app.data.country.LocaleReceiverInjector;
import app.data.crash.CrashCollectionSettings;
import app.data.favorites.FavoritesRepository;
import app.company.details.CompanyChartFragment;
import app.company.details.CompanyStatsFragment;
import app.company.map.CompanyMapInjector;
import app.companies.CompanyListHolder;
import app.companies.ListenerSetters;
import app.di.deps.AppViewModelFactory;
import app.fcm.MessagingServiceInjector;
import app.home.HomeActivityInjector;

import app.common.AppBanner;
import app.common.CompanyItemCallback;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wires every binding once, in the constructor. Most providers are wrapped in DoubleCheck, so each
 * binding is built on first get(), also under concurrent first calls, and then reused for the
 * component's life.
 */
public final class AppComponentImpl implements AppComponent {
   /**
    * Field names do not always match what they supply. For example, configProvider holds the
    * AuthSubjectFactory binding and hostProvider holds the provideGson result.
    */
   private Provider subcomponentProvider;

   private Provider contextProvider;

   private Provider storeProvider;

   private Provider localeProvider;

   private Provider configProvider;

   private Provider dataProvider;

   private Provider apiKeyProvider;

   private Provider loggingInterceptorProvider;

   private Provider httpClientProvider;

   private Provider hostProvider;

   private Provider retrofitProvider;

   private Provider appExecutorsProvider;

   private Provider userRepositoryProvider;

   private Provider databaseProvider;

   private Provider executorsProvider;

   private Provider settingsProvider;

   private Provider geoRetrofitProvider;

   private Provider favoritesRepositoryProvider;

   private Provider rawProvider;

   private Provider apiProvider;

   private Provider apiServiceProvider;

   private Provider geoLocationProvider;

   private Provider resourcesProvider;

   private Provider companyRepositoryProvider;

   private Provider overviewRepositoryProvider;

   private Provider analyticsProvider;

   private Provider apiServicesProvider;

   /**
    * Private, so instances come only from Builder.build, which ensures all four modules are
    * non-null.
    */
   private AppComponentImpl(AppModule appModule, AppModule2 appModule2,
       DatabaseModule databaseModule, NetworkModule networkModule) {
      initialize(appModule, appModule2, databaseModule, networkModule);
   }

   public static Builder builder() {
      return new Builder();
   }

   private void initialize(final AppModule appModule,
       final AppModule2 appModule2, final DatabaseModule databaseModule,
       final NetworkModule networkModule) {
      // Order matters here. Each create call stores the provider field as it is at that moment, so
      // a provider must be assigned above every line that passes it. Otherwise a factory keeps
      // null and fails on its first get().
      this.contextProvider = ContextFactory.create(appModule);
      this.storeProvider = DoubleCheck.provider(ContextStoreFactory.create(appModule2, contextProvider));
      this.localeProvider = DoubleCheck.provider(LocaleFactory.create(networkModule, contextProvider));
      // The same cached AuthSubjectFactory instance goes to the access-token interceptor, the
      // dashboard client and UserRepository, so all three see one object.
      this.configProvider = DoubleCheck.provider(AuthSubjectFactory.create(appModule2));
      this.dataProvider = DoubleCheck.provider(DashboardAuthInterceptorFactory.create(appModule2, configProvider));
      this.apiKeyProvider = DoubleCheck.provider(ApiKeyFactory.create(appModule2));
      this.loggingInterceptorProvider = DoubleCheck.provider(LoggingInterceptorFactory.create(appModule2));
      // Arguments follow HttpClientFactory's order: access-token interceptor, user-agent
      // interceptor, auth subject, logging interceptor.
      this.httpClientProvider = DoubleCheck.provider(HttpClientFactory.create(appModule2, dataProvider, apiKeyProvider, configProvider, loggingInterceptorProvider));
      this.hostProvider = DoubleCheck.provider(AppConfigFactory.create(appModule2));
      // This dashboard Retrofit serves UserRepository and is also the second, enterprise Retrofit
      // given to ApiServicesFactory.
      this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(appModule2, httpClientProvider, hostProvider));
      // This holds the SettingsRepositoryFactory binding. The shared AppExecutors come from
      // executorsProvider below.
      this.appExecutorsProvider = DoubleCheck.provider(SettingsRepositoryFactory.create(networkModule, contextProvider));
      this.userRepositoryProvider = DoubleCheck.provider(UserRepositoryFactory.create(networkModule, retrofitProvider, configProvider, appExecutorsProvider, contextProvider));
      this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(appModule2));
      this.executorsProvider = DoubleCheck.provider(AppExecutorsProvider.getInstance());
      this.settingsProvider = DoubleCheck.provider(DatabaseFactory2.create(databaseModule, contextProvider));
      // The DaoFactory result over settingsProvider. FavoritesRepository and OverviewRepository
      // both receive it as their CompanyOverviewStore.
      this.geoRetrofitProvider = DoubleCheck.provider(DaoFactory.create(databaseModule, settingsProvider));
      this.favoritesRepositoryProvider = DoubleCheck.provider(FavoritesRepositoryFactory.create(networkModule, executorsProvider, geoRetrofitProvider, userRepositoryProvider, contextProvider));
      this.rawProvider = DoubleCheck.provider(BaseAuthInterceptorFactory.create(appModule2));
      // Second client stack. It uses the BaseAuthInterceptorFactory interceptor with the shared
      // user-agent and logging interceptors, but not the access-token interceptor.
      this.apiProvider = DoubleCheck.provider(OkHttpClientFactory.create(appModule2, rawProvider, apiKeyProvider, loggingInterceptorProvider));
      // This Retrofit backs the company, overview and country repositories and the base side of
      // AlertRepository.
      this.apiServiceProvider = DoubleCheck.provider(RetrofitFactory2.create(appModule2, apiProvider, hostProvider));
      this.geoLocationProvider = DoubleCheck.provider(GeoLocationFactory.create(networkModule, apiServiceProvider, contextProvider));
      // Not cached, matching ResourcesFactory's per-call lookup.
      this.resourcesProvider = ResourcesFactory.create(appModule, contextProvider);
      this.companyRepositoryProvider = DoubleCheck.provider(CompanyRepositoryFactory.create(networkModule, apiServiceProvider));
      this.overviewRepositoryProvider = DoubleCheck.provider(OverviewRepositoryFactory.create(networkModule, geoRetrofitProvider, favoritesRepositoryProvider, userRepositoryProvider, executorsProvider, apiServiceProvider));
      this.analyticsProvider = DoubleCheck.provider(AnalyticsFactory.create(networkModule, contextProvider));
      this.apiServicesProvider = DoubleCheck.provider(ApiServicesFactory.create(networkModule, apiServiceProvider, retrofitProvider));
      // Built last because it needs thirteen earlier bindings. Its argument order must match
      // AppDependenciesFactory.create.
      this.subcomponentProvider = DoubleCheck.provider(AppDependenciesFactory.create(appModule2, contextProvider, resourcesProvider, companyRepositoryProvider, overviewRepositoryProvider, userRepositoryProvider, analyticsProvider, localeProvider, appExecutorsProvider, geoLocationProvider, favoritesRepositoryProvider, apiServicesProvider, storeProvider));
   }

   /**
    * Uses the cached providers, so App shares its CompanyItemCallback and UserRepository with
    * every other injected target.
    */
   private App injectAppDependencies(App instance) {
      AppInjector.injectPreferences(instance, (CompanyItemCallback) storeProvider.get());
      AppInjector.injectDataService(instance, (CrashCollectionSettings) localeProvider.get());
      AppInjector.injectUserRepository(instance, (UserRepository) userRepositoryProvider.get());
      return instance;
   }

   private CompanyListHolder injectSettingsFragmentMembers(
       CompanyListHolder instance) {
      ListenerSetters.setClickListener(instance, (AppBanner) databaseProvider.get());
      ListenerSetters.setItemCallback(instance, (CompanyItemCallback) storeProvider.get());
      return instance;
   }

   private FirebaseMessagingService injectMessagingService(
       FirebaseMessagingService instance) {
      MessagingServiceInjector.injectFavoritesRepository(instance, (FavoritesRepository) favoritesRepositoryProvider.get());
      MessagingServiceInjector.injectUserRepository(instance, (UserRepository) userRepositoryProvider.get());
      return instance;
   }

   private CompanyHeatMapFragment injectCompanyMapMembers(
       CompanyHeatMapFragment instance) {
      CompanyMapInjector.injectItemCallback(instance, (CompanyItemCallback) storeProvider.get());
      return instance;
   }

   private HomeActivity injectHomeActivityMembers(HomeActivity instance) {
      HomeActivityInjector.injectBanner(instance, (AppBanner) databaseProvider.get());
      HomeActivityInjector.injectItemCallback(instance, (CompanyItemCallback) storeProvider.get());
      return instance;
   }

   private LocaleChangedReceiver injectLocaleReceiverMembers(
       LocaleChangedReceiver instance) {
      LocaleReceiverInjector.injectCountryRepository(instance, (CountryRepository) geoLocationProvider.get());
      return instance;
   }

   @Override
   public void injectCompanyDetails(CompanyDetailsActivity activity) {}

   @Override
   public void injectFirebaseMessagingService(
       FirebaseMessagingService activity) {
      injectMessagingService(activity);
   }

   @Override
   public void injectNotifier(CompanyStatsFragment notifierFragment) {}

   @Override
   public void injectSyncService(CompanyChartFragment notifierFragment) {}

   @Override
   public void injectSettingsActivity(SettingsActivity settingsActivity) {}

   @Override
   public void injectHomeActivity(HomeActivity activity) {
      injectHomeActivityMembers(activity);
   }

   @Override
   public void injectCompanyMap(CompanyHeatMapFragment heatMapFragment) {
      injectCompanyMapMembers(heatMapFragment);
   }

   @Override
   public void injectApp(App app) {
      injectAppDependencies(app);
   }

   @Override
   public void injectLocaleReceiver(LocaleChangedReceiver localeChangedReceiver) {
      injectLocaleReceiverMembers(localeChangedReceiver);
   }

   @Override
   public AppViewModelFactory getSubcomponent() {
      return (AppViewModelFactory) subcomponentProvider.get();
   }

   @Override
   public void injectSettingsFragment(CompanyListHolder companyListHolder) {
      injectSettingsFragmentMembers(companyListHolder);
   }

   public static final class Builder {
      private AppModule appModule;

      private AppModule2 appModule2;

      private DatabaseModule databaseModule;

      private NetworkModule networkModule;

      private Builder() {}

      /**
       * Required. A null argument throws NullPointerException here rather than in build().
       */
      public Builder appModule(AppModule appModule) {
         this.appModule = (AppModule) Preconditions.checkNotNull(appModule);
         return this;
      }

      /**
       * Returns a new {@link AppComponent} built from the arguments specified at this builder.
       */
      public AppComponent build() {
         // Throws IllegalStateException naming AppModule if appModule was never set.
         Preconditions.checkBuilderRequirement(appModule, AppModule.class);
         // This builder has no setters for the other three modules, so build() always creates them
         // itself.
         if (appModule2 == null) {
            this.appModule2 = new AppModule2();
         }
         if (databaseModule == null) {
            this.databaseModule = new DatabaseModule();
         }
         if (networkModule == null) {
            this.networkModule = new NetworkModule();
         }

         return new AppComponentImpl(appModule, appModule2, databaseModule, networkModule);
      }
   }
}
