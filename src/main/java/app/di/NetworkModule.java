/*
 * Builds the repositories used across the app from Retrofit instances, Android Context and other
 * repositories. The Retrofit-backed methods turn each API interface into a service with
 * Retrofit.create and pass the services to a repository constructor, while the others wrap a
 * Context directly. Every parameter and every created service is null-checked with Kotlin
 * intrinsics, so a null fails here rather than later inside a repository. The module keeps no
 * state and each call returns new objects; any sharing comes from how the component caches them.
 */
package app.di;

import retrofit2.Retrofit;

import android.content.Context;

import app.companies.CompaniesApi;
import app.companies.CompanyOverviewStore;
import app.companies.OverviewRepository;
import app.core.AppExecutors;
import app.company.details.CompanyApiService;
import app.company.details.CompanyDetailsRepository;
import app.dashboard.AlertRepository;
import app.dashboard.CompanyEventService;
import app.dashboard.TeamEventService;
import app.data.country.CountryRepository;
import app.data.country.IpApi;
import app.data.country.SitesApi;
import app.data.crash.CrashCollectionSettings;
import app.data.favorites.FavoritesRepository;

import com.telrarel.downdetector.login.UserRepository;

import login.UserApi;
import app.onboarding.OnboardingRepository;
import app.settings.SettingsRepository;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkModule {
   /**
    * Two Retrofit instances are needed because the company event service and the team event
    * service are created from different ones. Swapping the arguments would point each service at
    * the other's base URL and client.
    */
   public final AlertRepository provideAlertRepository(Retrofit baseRetrofit, Retrofit enterpriseRetrofit) {
      Intrinsics.checkNotNullParameter(baseRetrofit, "baseRetrofit");
      Intrinsics.checkNotNullParameter(enterpriseRetrofit, "enterpriseRetrofit");
      CompanyEventService companyEventService = baseRetrofit.create(CompanyEventService.class);
      Intrinsics.checkNotNullExpressionValue(companyEventService, "create(...)");
      TeamEventService teamEventService = enterpriseRetrofit.create(TeamEventService.class);
      Intrinsics.checkNotNullExpressionValue(teamEventService, "create(...)");
      return new AlertRepository(companyEventService, teamEventService);
   }

   public final CompanyDetailsRepository provideCompanyRepository(Retrofit retrofit) {
      Intrinsics.checkNotNullParameter(retrofit, "retrofit");
      CompanyApiService service = retrofit.create(CompanyApiService.class);
      Intrinsics.checkNotNullExpressionValue(service, "create(...)");
      return new CompanyDetailsRepository(service);
   }

   /**
    * Both services come from the one Retrofit, so the companies API and company details API share
    * its base URL and client. The store, favorites and user repository are passed through
    * unchanged.
    */
   public final OverviewRepository provideOverviewRepository(CompanyOverviewStore overviewDao, FavoritesRepository favoritesRepository, UserRepository userRepository, AppExecutors appExecutors,
                                                             Retrofit retrofit) {
      Intrinsics.checkNotNullParameter(overviewDao, "overviewDao");
      Intrinsics.checkNotNullParameter(favoritesRepository, "favoritesRepository");
      Intrinsics.checkNotNullParameter(userRepository, "userRepository");
      Intrinsics.checkNotNullParameter(appExecutors, "appExecutors");
      Intrinsics.checkNotNullParameter(retrofit, "retrofit");
      CompaniesApi companiesApi = retrofit.create(CompaniesApi.class);
      Intrinsics.checkNotNullExpressionValue(companiesApi, "create(...)");
      CompanyApiService companyApiService = retrofit.create(CompanyApiService.class);
      Intrinsics.checkNotNullExpressionValue(companyApiService, "create(...)");
      return new OverviewRepository(overviewDao, favoritesRepository, userRepository, appExecutors, companiesApi, companyApiService);
   }

   public final CountryRepository provideCountryRepository(Retrofit retrofit, Context context) {
      Intrinsics.checkNotNullParameter(retrofit, "retrofit");
      Intrinsics.checkNotNullParameter(context, "context");
      // newBuilder keeps this Retrofit's client and converters but swaps the base URL for the
      // current environment's IP API URL. Only IpApi calls go there; SitesApi below keeps the
      // original base URL. A new Retrofit is built on every call.
      IpApi ipApi = retrofit.newBuilder().baseUrl(config.EnvironmentProvider.getEnvironment().getIpApiUrl()).build().create(IpApi.class);
      Intrinsics.checkNotNullExpressionValue(ipApi, "create(...)");
      SitesApi sitesApi = retrofit.create(SitesApi.class);
      Intrinsics.checkNotNullExpressionValue(sitesApi, "create(...)");
      return new CountryRepository(context, ipApi, sitesApi);
   }

   public final CrashCollectionSettings provideCrashCollectionSettings(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      return new CrashCollectionSettings(context);
   }

   public final FavoritesRepository provideFavoritesRepository(AppExecutors appExecutors, CompanyOverviewStore companyOverviewDao, UserRepository userRepository,
                                                               Context context) {
      Intrinsics.checkNotNullParameter(appExecutors, "appExecutors");
      Intrinsics.checkNotNullParameter(companyOverviewDao, "companyOverviewDao");
      Intrinsics.checkNotNullParameter(userRepository, "userRepository");
      Intrinsics.checkNotNullParameter(context, "context");
      // The constructor order differs from the parameter order: user repository first, then the
      // store, the executors and the context.
      return new FavoritesRepository(userRepository, companyOverviewDao, appExecutors, context);
   }

   public final OnboardingRepository provideOnboardingRepository(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      return new OnboardingRepository(context);
   }

   public final SettingsRepository provideSettingsRepository(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      return new SettingsRepository(context);
   }

   /**
    * authToken is passed on as the same BehaviorSubject instance, so UserRepository shares one
    * stream with every other holder of that subject. Because the type is raw, its element type is
    * not checked here.
    */
   public final UserRepository provideUserRepository(Retrofit retrofit, io.reactivex.subjects.BehaviorSubject authToken, SettingsRepository settingsRepository, Context context) {
      Intrinsics.checkNotNullParameter(retrofit, "retrofit");
      Intrinsics.checkNotNullParameter(authToken, "authToken");
      Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
      Intrinsics.checkNotNullParameter(context, "context");
      UserApi usersApi = retrofit.create(UserApi.class);
      Intrinsics.checkNotNullExpressionValue(usersApi, "create(...)");
      return new UserRepository(usersApi, authToken, settingsRepository, context);
   }
}
