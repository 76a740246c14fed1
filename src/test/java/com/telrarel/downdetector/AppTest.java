/*
 * Checks what App's startup leaves in place, using a backend replacement shared by the class: the
 * component and App's injected fields, a crash-reporting choice that only takes effect when
 * onCreate runs again, and a country choice driven by the SIM's network country and by a
 * locale-change broadcast. Robolectric creates App before each test, so
 * RuntimeEnvironment.getApplication() returns an App whose onCreate has already run. Work that
 * startup queues on the main looper runs only when the test calls idle(). waitForSite polls
 * preferences because the site fetch can finish after the call that starts it.
 */
package com.telrarel.downdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.preference.PreferenceManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telrarel.downdetector.country.LocaleChangedReceiver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.country.CountryRepository;
import app.data.country.IpApi;
import app.data.country.SitesApi;
import app.data.crash.CrashCollectionSettings;
import app.di.AppComponent;
import java.util.Locale;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import server.BackendEnvironment;
import server.BackendServer;

/**
 * App.onCreate builds the object graph against the backend replacement and fills App's fields.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Shared by the whole class: set in startBackend and stopped in stopBackend.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendEnvironment.start("127.0.0.1:1");
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void appStartsTheGraph() {
        App app = (App) RuntimeEnvironment.getApplication();
        AppComponent component = App.Companion.getComponent();
        assertNotNull(app.userRepository);
        assertNotNull(app.settings);
        assertNotNull(app.crashCollectorRepository);
        // Two calls return the same object, so the component holds one factory rather than
        // building a new one per call.
        assertSame(component.getViewModelFactory(), component.getViewModelFactory());

        LocaleChangedReceiver receiver = new LocaleChangedReceiver();
        // Members injection through the component fills the receiver's countryRepository from the
        // graph.
        component.inject(receiver);
        assertNotNull(receiver.countryRepository);

        // The favourites' repository, built with the view-model factory, signs in its account.
        shadowOf(Looper.getMainLooper()).idle();
        // Holds only after the idle above has run the main-looper work queued during startup.
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void theCrashReportingChoiceIsAppliedAtTheNextStart() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Collection starts disabled, and storing the choice on the next line does not change it
        // at once; only the onCreate call below applies the stored value.
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
        new CrashCollectionSettings(app).setCrashCollectionEnabled(true);
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
        app.onCreate(); // the next start
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
    }

    @Test
    public void theSimsCountryIsTheAutoCountryAndALocaleChangeFetchesItsSite() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The network country is set on the shadow TelephonyManager before the repository below
        // reads it.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("nl");
        // A separate Retrofit client aimed at the backend replacement's port, sending a fixed
        // bearer header on every request, with the RxJava2 call adapter and Gson converter; it is
        // used only for this repository instance.
        Retrofit api = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getPort() + "/api/")
                .client(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                        chain.request().newBuilder().header("Authorization", "Bearer test").build())).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
        // With the network country set to nl, the selected country is the id "7", the same id the
        // locale receiver must store below.
        assertEquals("7", new CountryRepository(app, api.create(IpApi.class), api.create(SitesApi.class)).getSelectedCountry());

        // the start fetched the site of the locale's country (US: site 3); the receiver in the manifest
        // fetches the site of the new locale's country (NL: site 7)
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Startup has already begun fetching a site, so the test waits for that value to be stored
        // before changing the locale.
        waitForSite(prefs, "https://status.example.com/");
        Locale before = Locale.getDefault();
        // The default locale is JVM-wide, so it is restored in the finally block to keep later
        // tests unaffected.
        Locale.setDefault(new Locale("nl", "NL"));
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            waitForSite(prefs, "https://status.example.nl/");
            // The receiver stores the country id next to the site name.
            assertEquals("7", prefs.getString("site_cache_country_id", null));
        } finally {
            Locale.setDefault(before);
        }
    }

    /**
     * Polls the default preferences every 20 ms for up to 10 seconds, idling the main looper each
     * round so queued callbacks can write the value. The final assertEquals fails with the last
     * stored name if the time runs out.
     */
    private static void waitForSite(SharedPreferences prefs, String site) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !site.equals(prefs.getString("site_cache_name", null))
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(site, prefs.getString("site_cache_name", null));
    }
}
