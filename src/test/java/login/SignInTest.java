/*
 * Runs the app's login code against two local servers started for each test: AuthServer over HTTPS
 * for sign-in and BackendServer over HTTP for the dashboard API. Web login is played by hand. The
 * intent the SDK starts yields the authorize URI, browse() fetches it without following the 302,
 * and deliverRedirect() hands the Location back to WebAuthProvider.resume as a browser would.
 * LiveData results are awaited by polling while the main looper is idled. The shared credentials
 * subject shows what sign-in, logout and renewal stored.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;
import com.telrarel.downdetector.login.UserRepository;
import com.telrarel.downdetector.login.forgotpassword.ForgotPasswordViewModel;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.util.Optional;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.data.crash.OneShot;
import app.net.AccessTokenInterceptor;
import app.onboarding.OnboardingRepository;
import app.settings.SettingsRepository;
import authserver.AuthServer;
import config.Environment;
import config.EnvironmentProvider;
import io.reactivex.subjects.BehaviorSubject;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import server.BackendServer;
import session.UserSession;

/**
 * Sign-in through the served Auth0 SDK against the sign-in stand-in (web login with the browser's
 * redirect delivered to the SDK, the password sign-in, the password reset, logout) and the
 * backend replacement (the user's teams).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignInTest {
    /**
     * Field initializers run once per test instance, so every test gets fresh servers on free
     * ports; trustInJvm sets the JVM-wide trust-store properties that tearDown clears.
     */
    private final AuthServer auth = new AuthServer(0).start().trustInJvm();
    private final BackendServer backend = new BackendServer(0).start();
    private Context context;
    /**
     * The dashboard interceptor and the repository are both handed this subject, so the tests read
     * the stored credentials through it.
     */
    private BehaviorSubject<Optional<Credentials>> credentials;
    private UserRepository users;
    private UserApi userApi;
    private LoginViewModel viewModel;
    private Activity activity;

    @Before
    public void setUp() {
        String url = "http://127.0.0.1:" + backend.getPort() + "/";
        // Points every API root at the backend server and sign-in at the auth server's domain; the
        // connection name must equal the only one /dbconnections/change_password accepts, or the
        // reset gets 400.
        EnvironmentProvider.setEnvironment(new Environment(url + "api/", url + "dashboard/", url + "ip/",
                "statuswatch-android", auth.getDomain(), "Username-Password-Authentication"));
        context = RuntimeEnvironment.getApplication();
        addBrowser(context);

        credentials = BehaviorSubject.createDefault(Optional.empty());
        Retrofit dashboard = new Retrofit.Builder().baseUrl(url + "dashboard/")
                .client(new OkHttpClient.Builder().addInterceptor(new AccessTokenInterceptor(credentials)).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
        userApi = dashboard.create(UserApi.class);
        users = new UserRepository(userApi, credentials, new SettingsRepository(context), context);
        viewModel = new LoginViewModel(users, new OnboardingRepository(context));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        auth.stop();
        backend.stop();
        // These properties are process-wide, so they are removed to keep this server's trust store
        // from reaching later test classes.
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    @Test
    public void webLoginSignsInAndLoadsTheTeams() throws Exception {
        viewModel.login(activity, false);
        // The auth server signs in the user named by login_hint instead of its first user, so this
        // login is bob's.
        deliverRedirect(browse(authorizeUri(), "login_hint=bob%40example.com"));
        LoginViewModel.LoginState state = await(viewModel.getLoginResult());

        assertTrue(state instanceof LoginViewModel.LoginState.LoginSuccess);
        UserSession session = users.getCurrentUserSubject().getValue().get();
        assertEquals("auth0|bob", session.getUsername());
        assertEquals("Support desk", session.getCurrentTeam().getName());
        // The auth server issues a refresh token only when the requested scope contains
        // offline_access, so this also checks the scope that web login asks for.
        assertNotNull(credentials.getValue().get().getRefreshToken());
    }

    @Test
    public void aFailedWebLoginPostsAnErrorAndDoesNotLogOut() throws Exception {
        viewModel.login(activity, false);
        String redirect = browse(authorizeUri(), null);
        // The code is changed on its way back, so the code exchange fails.
        deliverRedirect(redirect.replace("code=", "code=x"));
        LoginViewModel.LoginState state = await(viewModel.getLoginResult());

        // The server finds no grant for the altered code and answers 403 invalid_grant; this
        // failure must give LoginError(false), unlike the wrong password below, and must not start
        // the logout flow.
        assertEquals(new LoginViewModel.LoginState.LoginError(false), state);
        assertEquals(Boolean.FALSE, viewModel.getLoading().getValue());
        assertEquals(0, auth.getLogoutCount());
        assertFalse(users.getCurrentUserSubject().getValue().isPresent());
    }

    @Test
    public void passwordSignInTellsWrongCredentialsFromRightOnes() throws Exception {
        viewModel.getEmail().setValue("alice@example.com");
        viewModel.getPassword().setValue("not-her-password");
        viewModel.loginWithPassword(activity);
        // The wrong password gets 403 invalid_grant with "Wrong email or password." from the
        // password grant, which must become LoginError(true).
        assertEquals(new LoginViewModel.LoginState.LoginError(true), await(viewModel.getState()));

        viewModel.getPassword().setValue("alice-password");
        viewModel.loginWithPassword(activity);
        assertTrue(await(viewModel.getState()) instanceof LoginViewModel.LoginState.LoginSuccess);
        assertEquals("auth0|alice", users.getCurrentUserSubject().getValue().get().getUsername());
    }

    @Test
    public void forgotPasswordSendsTheReset() throws Exception {
        ForgotPasswordViewModel forgot = new ForgotPasswordViewModel(users);
        // Empty observers keep these LiveData active, because LiveData derived from others, as
        // with MediatorLiveData, updates only while it has an active observer.
        forgot.getSuccess().observeForever(value -> { });
        forgot.getSubmitEnabled().observeForever(value -> { });
        assertFalse(Boolean.TRUE.equals(forgot.getSubmitEnabled().getValue()));
        forgot.getEmail().setValue("alice@example.com");
        assertEquals(Boolean.TRUE, forgot.getSubmitEnabled().getValue());

        forgot.onSubmitClick();
        // The reset completes asynchronously, so the test polls until success turns TRUE; the auth
        // server's record of reset requests then holds the address.
        waitFor(() -> Boolean.TRUE.equals(forgot.getSuccess().getValue()));
        assertEquals("alice@example.com", auth.getPasswordResets().get(0));
    }

    @Test
    public void logoutEndsTheSessionThroughTheBrowser() throws Exception {
        viewModel.login(activity, false);
        deliverRedirect(browse(authorizeUri(), null));
        await(viewModel.getLoginResult());
        assertTrue(users.getCurrentUserSubject().getValue().isPresent());

        // With a session present, the test expects launchWebLogin to open the browser on the
        // logout URL. Browsing it hits /v2/logout, which counts the call and redirects to
        // returnTo, and delivering that redirect must end the session and clear the credentials.
        users.launchWebLogin(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        deliverRedirect(browse((Uri) started.getParcelableExtra("com.auth0.android.EXTRA_AUTHORIZE_URI"), null));
        waitFor(() -> !users.getCurrentUserSubject().getValue().isPresent());
        assertEquals(1, auth.getLogoutCount());
        assertFalse(credentials.getValue().isPresent());
    }

    @Test
    public void switchingTeamLoadsTheOtherTeamsCompanies() throws Exception {
        viewModel.login(activity, false);
        deliverRedirect(browse(authorizeUri(), "login_hint=alice%40example.com"));
        await(viewModel.getLoginResult());
        UserSession session = users.getCurrentUserSubject().getValue().get();
        assertEquals(2, session.getTeams().size());

        // The first team's companies (two pages) are in before the switch.
        waitFor(() -> users.getTeamCompaniesSubject().getValue().size() == 3);
        // A one-element array lets the lambda set a flag. BehaviorSubject replays the current list
        // on subscribe and every later list is checked too, so seen[0] stays true once any list
        // holds company 9011.
        boolean[] seen = new boolean[1];
        users.getTeamCompaniesSubject().subscribe(list -> seen[0] |= list.stream().anyMatch(c -> c.getId() == 9011));
        users.switchTeam(session, session.getTeams().get(1));
        waitFor(() -> seen[0]);
        assertEquals(2, users.getCurrentUserSubject().getValue().get().getCurrentTeam().getId());
    }

    @Test
    public void expiredCredentialsAreRenewedWithTheRefreshToken() throws Exception {
        // Tokens issued now live one second, so after the 1.5 s sleep the stored credentials have
        // expired; the lifetime is raised first, so the renewed tokens last 36000 s, ten hours.
        auth.setExpiresIn(1);
        viewModel.getEmail().setValue("bob@example.com");
        viewModel.getPassword().setValue("bob-password");
        viewModel.loginWithPassword(activity);
        assertTrue(await(viewModel.getState()) instanceof LoginViewModel.LoginState.LoginSuccess);
        String first = credentials.getValue().get().getAccessToken();
        auth.setExpiresIn(36000);
        Thread.sleep(1500);

        // At the next start the repository restores the stored credentials, renewing them first.
        BehaviorSubject<Optional<Credentials>> restored = BehaviorSubject.createDefault(Optional.empty());
        // A repository built over an empty subject takes the restore path: the test expects it to
        // find the stored credentials, renew them and publish them into restored.
        new UserRepository(userApi, restored, new SettingsRepository(context), context);
        waitFor(() -> restored.getValue().isPresent());
        Credentials renewed = restored.getValue().get();
        assertFalse(first.equals(renewed.getAccessToken()));
        assertTrue(renewed.getExpiresAt().getTime() > System.currentTimeMillis() + 3_600_000);
        // The refresh_token grant returns no new refresh token, so the renewed credentials must
        // keep the one issued at sign-in.
        assertEquals(credentials.getValue().get().getRefreshToken(), renewed.getRefreshToken());
    }

    /** A browser, as a device has one: web login needs it. */
    public static void addBrowser(Context context) {
        // Adds an activity under one component name, with a filter for VIEW intents on browsable
        // http and https URIs, so that intent resolution finds a browser. Both calls must use the
        // same component.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /** The authorize URL that the SDK hands to the browser (through its AuthenticationActivity). */
    private Uri authorizeUri() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("web login opened no browser", started);
        return started.getParcelableExtra("com.auth0.android.EXTRA_AUTHORIZE_URI");
    }

    /** The browser's part: opens the page and returns where the server sends it back to. */
    private String browse(Uri uri, String extraQuery) throws Exception {
        String url = uri.toString() + (extraQuery == null ? "" : "&" + extraQuery);
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        // Trusts only the auth server's own certificate for this one connection, loaded from the
        // trust store it wrote at start with the same store password.
        KeyStore trust = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(auth.getTrustStore())) {
            trust.load(in, "stand-in".toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
        connection.setSSLSocketFactory(ssl.getSocketFactory());
        // Redirects are not followed: the 302 is what a browser would act on, and its Location is
        // the app's callback with code and state, or logout's returnTo.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    /** The redirect back to the app, delivered to the SDK as the browser's intent would be. */
    private void deliverRedirect(String location) {
        // Resolving the intent shows that the app's manifest maps the callback to the SDK's
        // RedirectActivity; resume() must return true, meaning the SDK took the intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(location)).addCategory(Intent.CATEGORY_BROWSABLE);
        // The app's manifest routes the callback URI to the SDK's redirect activity, which resumes the SDK.
        assertEquals("com.auth0.android.provider.RedirectActivity",
                context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertTrue(WebAuthProvider.resume(intent));
    }

    private LoginViewModel.LoginState await(LiveData<?> result) throws InterruptedException {
        Object[] seen = new Object[1];
        result.observeForever(value -> seen[0] = value);
        // observeForever hands a new observer the value the LiveData already holds at once, so
        // that value is cleared. Only a value set after this call ends the wait, such as the
        // second password attempt's result rather than the first one's.
        seen[0] = null;
        waitFor(() -> seen[0] != null);
        return (LoginViewModel.LoginState) ((OneShot<?>) seen[0]).consume();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 20 s, idling the main looper on each turn so that values set with
        // postValue are delivered. The condition is checked once more after the loop, so a timeout
        // fails with "timed out".
        long until = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
