package com.telrarel.downdetector;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telrarel.downdetector.country.LocaleChangedReceiver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.crash.CrashCollectionSettings;
import app.di.AppComponent;
import config.Environment;
import config.EnvironmentProvider;
import server.BackendServer;

/**
 * App.onCreate builds the object graph against the backend replacement and fills App's fields.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = new BackendServer(0).start();
        String url = "http://127.0.0.1:" + server.getPort() + "/";
        EnvironmentProvider.setEnvironment(new Environment(url + "api/", url + "dashboard/", url + "ip/", "client", "127.0.0.1:1", "db"));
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
        assertSame(component.getSubcomponent(), component.getSubcomponent());

        LocaleChangedReceiver receiver = new LocaleChangedReceiver();
        component.inject(receiver);
        assertNotNull(receiver.countryRepository);

        // The favourites' repository, built with the view-model factory, signs in its account.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void theCrashReportingChoiceIsAppliedAtTheNextStart() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
        new CrashCollectionSettings(app).setCrashCollectionEnabled(true);
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
        app.onCreate(); // the next start
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
    }
}
