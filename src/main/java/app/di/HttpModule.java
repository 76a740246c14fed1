/*
 * Builds the networking objects and the view-model factory: a Gson with a ZonedDateTime adapter,
 * two OkHttpClient setups, two Retrofit instances, interceptors, a credentials subject and some
 * app objects. Objects flow from interceptors to clients to Retrofits. provideOkHttpClient and
 * provideRetrofit form the API-key path against the environment's API URL.
 * provideDashboardOkHttpClient and provideDashboardRetrofit form the access-token path, with an
 * authenticator, against the dashboard URL. The module keeps no state and builds a new object on
 * every call, so any sharing, such as one credentials subject, must be arranged by its caller.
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
import config.EnvironmentProvider;
import app.net.AccessTokenInterceptor;
import app.net.ApiKeyInterceptor;
import app.net.TokenAuthenticator;
import app.net.UserAgentInterceptor;
import app.onboarding.OnboardingRepository;
import app.settings.SettingsRepository;
import app.common.AppBanner;
import app.common.CompanyItemCallback;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.telrarel.downdetector.api.models.serializer.ZonedDateTimeSerializer;
import com.telrarel.downdetector.login.UserRepository;

import retrofit2.converter.gson.GsonConverterFactory;

import org.threeten.bp.ZonedDateTime;

import io.reactivex.subjects.BehaviorSubject;

import java.util.Optional;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClient.Builder;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class HttpModule {
    /**
     * All twelve arguments must be non-null; the checks throw before AppViewModelFactory is built.
     */
    public final AppViewModelFactory provideAppDependencies(Context context, Resources resources, CompanyDetailsRepository companyDetailsRepository, OverviewRepository companyOverviewRepository, UserRepository userRepository, OnboardingRepository onboardingRepository, CrashCollectionSettings crashCollectorRepository, SettingsRepository settingsRepository, CountryRepository countryRepository, FavoritesRepository favoritesRepository, AlertRepository alertsRepository, CompanyItemCallback settingsService) {
        // The checks run in parameter order, so when several arguments are null, the first one in
        // the list is the one reported.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resources, "resources");
        Intrinsics.checkNotNullParameter(companyDetailsRepository, "companyDetailsRepository");
        Intrinsics.checkNotNullParameter(companyOverviewRepository, "companyOverviewRepository");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(onboardingRepository, "onboardingRepository");
        Intrinsics.checkNotNullParameter(crashCollectorRepository, "crashCollectorRepository");
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        Intrinsics.checkNotNullParameter(countryRepository, "countryRepository");
        Intrinsics.checkNotNullParameter(favoritesRepository, "favoritesRepository");
        Intrinsics.checkNotNullParameter(alertsRepository, "alertsRepository");
        Intrinsics.checkNotNullParameter(settingsService, "settingsService");
        // Everything the view models need arrives through this one object, and the module passes
        // all twelve arguments on in the order they are declared.
        return new AppViewModelFactory(context, resources, companyDetailsRepository, companyOverviewRepository, userRepository, onboardingRepository, crashCollectorRepository, settingsRepository, countryRepository, favoritesRepository, alertsRepository, settingsService);
    }

    /**
     * Every call makes a new subject. The interceptor, the authenticator and the user repository
     * only share credentials if they are given the same instance.
     */
    public final BehaviorSubject provideAuthSubject() {
        // Starts with Optional.empty(), so a new subscriber gets an empty value at once instead of
        // waiting for the first credentials.
        BehaviorSubject subject = BehaviorSubject.createDefault(Optional.empty());
        Intrinsics.checkNotNullExpressionValue(subject, "createDefault(...)");
        return subject;
    }

    /**
     * A new ApiKeyInterceptor on each call. It is the only credential the API client carries,
     * because that client has no authenticator.
     */
    public final ApiKeyInterceptor provideBaseAuthorizationInterceptor() {
        return new ApiKeyInterceptor();
    }

    /**
     * This client adds an authenticator and the access-token interceptor, where the API client
     * uses the API-key interceptor.
     */
    public final OkHttpClient provideDashboardOkHttpClient(AccessTokenInterceptor dashboardAuthorizationInterceptor, UserAgentInterceptor userAgentInterceptor, BehaviorSubject authCredentials, HttpLoggingInterceptor loggingInterceptor) {
        // All four are checked before the builder exists, so a null argument leaves no partly
        // built client behind.
        Intrinsics.checkNotNullParameter(dashboardAuthorizationInterceptor, "dashboardAuthorizationInterceptor");
        Intrinsics.checkNotNullParameter(userAgentInterceptor, "userAgentInterceptor");
        Intrinsics.checkNotNullParameter(authCredentials, "authCredentials");
        Intrinsics.checkNotNullParameter(loggingInterceptor, "loggingInterceptor");
        Builder builder = new Builder();
        // OkHttp calls the authenticator on 401 responses. It reads the subject passed in here.
        builder.authenticator(new TokenAuthenticator(authCredentials));
        // Interceptors run in the order added, so the access-token interceptor runs before the
        // user-agent one.
        builder.addInterceptor(dashboardAuthorizationInterceptor);
        builder.addInterceptor(userAgentInterceptor);
        // No timeouts or other builder settings are set, so OkHttp's defaults apply.
        return builder.build();
    }

    public final Retrofit provideDashboardRetrofit(OkHttpClient okHttpClient, Gson gson) {
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        Intrinsics.checkNotNullParameter(gson, "gson");
        // build() fails without a base URL, and baseUrl rejects a malformed URL or one whose path
        // does not end in a slash. A bad dashboard URL in the environment therefore surfaces here
        // as IllegalArgumentException.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        EnvironmentProvider.Companion environmentProvider = EnvironmentProvider.Companion;
        // The base URL is read from the current environment when the client is built. A later
        // environment change does not reach a Retrofit that is already built.
        return retrofitBuilder.baseUrl(environmentProvider.getEnvironment().getDashboardUrl()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(okHttpClient).addConverterFactory(GsonConverterFactory.create(gson)).build();
    }

    /**
     * registerTypeAdapter on ZonedDateTime.class covers only that exact type, not subclasses or
     * other time types.
     */
    public final Gson provideGson() {
        // Timestamp fields go through ZonedDateTimeSerializer. Every Retrofit built with this
        // mapper shares that handling.
        Gson gson = (new GsonBuilder()).registerTypeAdapter(ZonedDateTime.class, new ZonedDateTimeSerializer()).create();
        Intrinsics.checkNotNullExpressionValue(gson, "create(...)");
        return gson;
    }

    public final UserAgentInterceptor provideUserAgentInterceptor() {
        // Takes no arguments and returns a separate interceptor on each call, so both clients get
        // the same one only if the caller caches it.
        return new UserAgentInterceptor();
    }

    public final CompanyItemCallback provideSettingsService(Context context) {
        // Checked before construction, so a null context fails here rather than inside
        // CompanyItemCallback.
        Intrinsics.checkNotNullParameter(context, "context");
        return new CompanyItemCallback(context);
    }

    public final AccessTokenInterceptor provideDashboardAuthorizationInterceptor(BehaviorSubject authCredentials) {
        // A null subject fails here, before any interceptor exists that could hold it.
        Intrinsics.checkNotNullParameter(authCredentials, "authCredentials");
        return new AccessTokenInterceptor(authCredentials);
    }

    public final Retrofit provideRetrofit(OkHttpClient okHttpClient, Gson gson) {
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        Intrinsics.checkNotNullParameter(gson, "gson");
        // Same setup as the dashboard client, but against the API URL. The environment is read
        // once, at build time.
        return (new Retrofit.Builder()).baseUrl(EnvironmentProvider.Companion.getEnvironment().getApiUrl()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(okHttpClient).addConverterFactory(GsonConverterFactory.create(gson)).build();
    }

    public final OkHttpClient provideOkHttpClient(ApiKeyInterceptor baseAuthorizationInterceptor, UserAgentInterceptor userAgentInterceptor, HttpLoggingInterceptor loggingInterceptor) {
        Intrinsics.checkNotNullParameter(baseAuthorizationInterceptor, "baseAuthorizationInterceptor");
        Intrinsics.checkNotNullParameter(userAgentInterceptor, "userAgentInterceptor");
        Intrinsics.checkNotNullParameter(loggingInterceptor, "loggingInterceptor");
        // The logging interceptor is accepted but not attached to the client.
        Builder builder = new Builder();
        // The API-key interceptor runs before the user-agent one.
        builder.addInterceptor(baseAuthorizationInterceptor);
        builder.addInterceptor(userAgentInterceptor);
        // Unlike the dashboard client, no authenticator is set, so OkHttp returns a 401 from the
        // API to the caller unchanged.
        return builder.build();
    }

    public final AppBanner provideAuthHelper() {
        // Returns a new AppBanner on each call and keeps no reference to it.
        return new AppBanner();
    }

    public final HttpLoggingInterceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs headers and full request and response bodies.
        interceptor.level(HttpLoggingInterceptor.Level.BODY);
        // Each call makes a new interceptor at BODY level. Whether it is added to a client is
        // decided by the code that receives it.
        return interceptor;
    }
}
