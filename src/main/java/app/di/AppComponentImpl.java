/*
 * Builds and holds the application's object graph. The Builder collects the four modules, the
 * constructor wires every binding into a Provider field, and the inject methods read those
 * providers to fill activities, fragments, services, receivers and list holders. Bindings wrapped
 * in DoubleCheck are created on their first get(), and the same instance is returned after that,
 * so consumers share one object per binding. Context and Resources are not wrapped and are fetched
 * again on each get(). Construction only links providers; real objects appear when an inject
 * method or getViewModelFactory first runs.
 */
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

public final class AppComponentImpl implements AppComponent {
   /**
    * The fields use the raw Provider type, so every get() result is cast where it is used. A
    * binding whose object does not match its cast fails with ClassCastException only when that
    * get() runs.
    */
   private Provider viewModelFactoryProvider;

   private Provider contextProvider;

   private Provider storeProvider;

   private Provider crashCollectionSettingsProvider;

   private Provider authSubjectProvider;

   private Provider accessTokenInterceptorProvider;

   private Provider userAgentInterceptorProvider;

   private Provider loggingInterceptorProvider;

   private Provider dashboardOkHttpClientProvider;

   private Provider gsonProvider;

   private Provider dashboardRetrofitProvider;

   private Provider settingsRepositoryProvider;

   private Provider userRepositoryProvider;

   private Provider appBannerProvider;

   private Provider appExecutorsProvider;

   private Provider databaseProvider;

   private Provider companyOverviewStoreProvider;

   private Provider favoritesRepositoryProvider;

   private Provider apiKeyInterceptorProvider;

   private Provider apiOkHttpClientProvider;

   private Provider apiRetrofitProvider;

   private Provider countryRepositoryProvider;

   private Provider resourcesProvider;

   private Provider companyRepositoryProvider;

   private Provider overviewRepositoryProvider;

   private Provider onboardingRepositoryProvider;

   private Provider alertRepositoryProvider;

   /**
    * This constructor is private, so the only way in is builder().build(), which makes sure all
    * four modules are non-null before initialize runs.
    */
   private AppComponentImpl(AppModule appModule, HttpModule httpModule,
       DatabaseModule databaseModule, NetworkModule networkModule) {
      initialize(appModule, httpModule, databaseModule, networkModule);
   }

   public static Builder builder() {
      return new Builder();
   }

   private void initialize(final AppModule appModule,
       final HttpModule httpModule, final DatabaseModule databaseModule,
       final NetworkModule networkModule) {
      // Each factory's create stores the provider references it is handed at that moment. A field
      // must therefore be assigned before any later line passes it; otherwise the factory would
      // hold null and fail on its first get(). contextProvider itself is not memoized and asks
      // AppModule for the context on every call.
      this.contextProvider = ContextFactory.create(appModule);
      // Memoized and shared: App, CompanyListHolder, CompanyHeatMapFragment and HomeActivity all
      // receive this same CompanyItemCallback instance.
      this.storeProvider = DoubleCheck.provider(ContextStoreFactory.create(httpModule, contextProvider));
      this.crashCollectionSettingsProvider = DoubleCheck.provider(CrashCollectionSettingsFactory.create(networkModule, contextProvider));
      // The one auth subject instance is handed to the access-token interceptor, the dashboard
      // OkHttp client and UserRepositoryFactory.
      this.authSubjectProvider = DoubleCheck.provider(AuthSubjectFactory.create(httpModule));
      this.accessTokenInterceptorProvider = DoubleCheck.provider(DashboardAuthInterceptorFactory.create(httpModule, authSubjectProvider));
      // The user-agent and logging interceptors are each built once and reused by both OkHttp
      // clients, the dashboard client and the api client.
      this.userAgentInterceptorProvider = DoubleCheck.provider(UserAgentInterceptorFactory.create(httpModule));
      this.loggingInterceptorProvider = DoubleCheck.provider(LoggingInterceptorFactory.create(httpModule));
      // Arguments follow DashboardOkHttpClientFactory's order: access-token interceptor, user-agent
      // interceptor, auth subject, logging interceptor.
      this.dashboardOkHttpClientProvider = DoubleCheck.provider(DashboardOkHttpClientFactory.create(httpModule, accessTokenInterceptorProvider, userAgentInterceptorProvider, authSubjectProvider, loggingInterceptorProvider));
      // A single Gson instance feeds both the dashboard Retrofit and the api Retrofit.
      this.gsonProvider = DoubleCheck.provider(GsonFactory.create(httpModule));
      // This dashboard Retrofit serves UserRepository and is also the second, enterprise Retrofit
      // given to AlertRepositoryFactory.
      this.dashboardRetrofitProvider = DoubleCheck.provider(DashboardRetrofitFactory.create(httpModule, dashboardOkHttpClientProvider, gsonProvider));
      // This holds the SettingsRepositoryFactory binding. The shared AppExecutors come from
      // appExecutorsProvider below.
      this.settingsRepositoryProvider = DoubleCheck.provider(SettingsRepositoryFactory.create(networkModule, contextProvider));
      this.userRepositoryProvider = DoubleCheck.provider(UserRepositoryFactory.create(networkModule, dashboardRetrofitProvider, authSubjectProvider, settingsRepositoryProvider, contextProvider));
      this.appBannerProvider = DoubleCheck.provider(AppBannerFactory.create(httpModule));
      // Wrapped like the other bindings, so favorites and overview repositories receive the same
      // AppExecutors.
      this.appExecutorsProvider = DoubleCheck.provider(AppExecutorsProvider.getInstance());
      this.databaseProvider = DoubleCheck.provider(DownDetectorDbFactory.create(databaseModule, contextProvider));
      // The DaoFactory result over databaseProvider. FavoritesRepository and OverviewRepository
      // both receive it as their CompanyOverviewStore.
      this.companyOverviewStoreProvider = DoubleCheck.provider(DaoFactory.create(databaseModule, databaseProvider));
      this.favoritesRepositoryProvider = DoubleCheck.provider(FavoritesRepositoryFactory.create(networkModule, appExecutorsProvider, companyOverviewStoreProvider, userRepositoryProvider, contextProvider));
      // The api client is assembled differently from the dashboard one. It uses the base auth
      // interceptor and no auth subject, and its Retrofit backs the country, company, overview and
      // alert repositories.
      this.apiKeyInterceptorProvider = DoubleCheck.provider(BaseAuthInterceptorFactory.create(httpModule));
      this.apiOkHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(httpModule, apiKeyInterceptorProvider, userAgentInterceptorProvider, loggingInterceptorProvider));
      this.apiRetrofitProvider = DoubleCheck.provider(ApiRetrofitFactory.create(httpModule, apiOkHttpClientProvider, gsonProvider));
      this.countryRepositoryProvider = DoubleCheck.provider(CountryRepositoryFactory.create(networkModule, apiRetrofitProvider, contextProvider));
      // Not memoized: each get() takes a fresh Context from contextProvider and reads its
      // Resources again.
      this.resourcesProvider = ResourcesFactory.create(appModule, contextProvider);
      this.companyRepositoryProvider = DoubleCheck.provider(CompanyRepositoryFactory.create(networkModule, apiRetrofitProvider));
      this.overviewRepositoryProvider = DoubleCheck.provider(OverviewRepositoryFactory.create(networkModule, companyOverviewStoreProvider, favoritesRepositoryProvider, userRepositoryProvider, appExecutorsProvider, apiRetrofitProvider));
      this.onboardingRepositoryProvider = DoubleCheck.provider(OnboardingRepositoryFactory.create(networkModule, contextProvider));
      this.alertRepositoryProvider = DoubleCheck.provider(AlertRepositoryFactory.create(networkModule, apiRetrofitProvider, dashboardRetrofitProvider));
      // Assigned last because it depends on twelve other bindings. It is memoized, so
      // getViewModelFactory hands out one shared instance.
      this.viewModelFactoryProvider = DoubleCheck.provider(AppDependenciesFactory.create(httpModule, contextProvider, resourcesProvider, companyRepositoryProvider, overviewRepositoryProvider, userRepositoryProvider, onboardingRepositoryProvider, crashCollectionSettingsProvider, settingsRepositoryProvider, countryRepositoryProvider, favoritesRepositoryProvider, alertRepositoryProvider, storeProvider));
   }

   /**
    * On the first call, the userRepositoryProvider.get() here also builds the dashboard Retrofit
    * chain, the settings repository and the auth subject, unless an earlier injection already
    * created them.
    */
   private App injectAppDependencies(App instance) {
      AppInjector.injectPreferences(instance, (CompanyItemCallback) storeProvider.get());
      AppInjector.injectCrashCollectorRepository(instance, (CrashCollectionSettings) crashCollectionSettingsProvider.get());
      AppInjector.injectUserRepository(instance, (UserRepository) userRepositoryProvider.get());
      return instance;
   }

   /**
    * The banner and item callback come from memoized providers, so every list holder shares them
    * with HomeActivity.
    */
   private CompanyListHolder injectCompanyListHolderMembers(
       CompanyListHolder instance) {
      ListenerSetters.setBanner(instance, (AppBanner) appBannerProvider.get());
      ListenerSetters.setItemCallback(instance, (CompanyItemCallback) storeProvider.get());
      return instance;
   }

   /**
    * Getting favorites first builds the UserRepository it depends on, so the following
    * userRepositoryProvider.get() returns that same cached instance.
    */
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
      HomeActivityInjector.injectBanner(instance, (AppBanner) appBannerProvider.get());
      HomeActivityInjector.injectItemCallback(instance, (CompanyItemCallback) storeProvider.get());
      return instance;
   }

   /**
    * On first use, this builds the api OkHttp client and api Retrofit that the country repository
    * needs.
    */
   private LocaleChangedReceiver injectLocaleReceiverMembers(
       LocaleChangedReceiver instance) {
      LocaleReceiverInjector.injectCountryRepository(instance, (CountryRepository) countryRepositoryProvider.get());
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
   public void injectCompanyStats(CompanyStatsFragment fragment) {}

   @Override
   public void injectCompanyChart(CompanyChartFragment fragment) {}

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
   public AppViewModelFactory getViewModelFactory() {
      // The raw provider's result is cast here; it is the same object on every call.
      return (AppViewModelFactory) viewModelFactoryProvider.get();
   }

   @Override
   public void injectCompanyListHolder(CompanyListHolder companyListHolder) {
      injectCompanyListHolderMembers(companyListHolder);
   }

   public static final class Builder {
      private AppModule appModule;

      private HttpModule httpModule;

      private DatabaseModule databaseModule;

      private NetworkModule networkModule;

      private Builder() {}

      /**
       * Only appModule has a setter. A null argument fails right here rather than later at
       * build().
       */
      public Builder appModule(AppModule appModule) {
         this.appModule = (AppModule) Preconditions.checkNotNull(appModule);
         return this;
      }

      /**
       * Returns a new {@link AppComponent} built from the arguments specified at this builder.
       */
      public AppComponent build() {
         // build() fails if appModule() was never called. The other three modules have no setters,
         // so a first build() creates them with their no-arg constructors. A second build() reuses
         // those modules but yields a separate component with its own caches.
         Preconditions.checkBuilderRequirement(appModule, AppModule.class);
         if (httpModule == null) {
            this.httpModule = new HttpModule();
         }
         if (databaseModule == null) {
            this.databaseModule = new DatabaseModule();
         }
         if (networkModule == null) {
            this.networkModule = new NetworkModule();
         }

         return new AppComponentImpl(appModule, httpModule, databaseModule, networkModule);
      }
   }
}
