/*
 * A static-only holder with a private constructor; init takes a Context and runs the four setups
 * in a fixed order.
 */
package bootstrap;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.jakewharton.threetenabp.AndroidThreeTen;

import app.data.crash.ConnectivityChecker;
import config.EnvironmentProvider;

/**
 * What the app sets up before anything else runs: the time-zone data of org.threeten.bp, the
 * settings of config.EnvironmentProvider and ConnectivityChecker, and Firebase where its start-up provider has not run.
 */
public final class Bootstrap {
    private Bootstrap() {
    }

    public static void init(Context context) {
        AndroidThreeTen.init(context);
        EnvironmentProvider.init(context);
        ConnectivityChecker.init(context);
        // Firebase is set up only when no FirebaseApp exists yet for this context, so an existing
        // one is left untouched.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
    }
}
