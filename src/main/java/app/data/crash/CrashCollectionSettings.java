/*
 * Stores the user's crash-collection choice in private shared preferences and pushes it to
 * Crashlytics. setCrashCollectionEnabled only writes the flag. Nothing reaches Crashlytics until
 * applyCrashCollectionSetting reads the flag back, enables or disables collection, and, when
 * collection is on, plants a CrashlyticsLogTree.
 */
package app.data.crash;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class CrashCollectionSettings {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    private final Context context;

    public CrashCollectionSettings(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        this.context = context;
    }

    private final SharedPreferences getPrefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return this.context.getSharedPreferences("crash_collector_preferences", 0);
    }

    public final boolean isCrashCollectionEnabled() {
        // Defaults to false, so collection stays off until the user turns it on.
        return this.getPrefs().getBoolean("user_did_enable_crash_collection", false);
    }

    public final void applyCrashCollectionSetting() {
        boolean crashReportingEnabled = this.isCrashCollectionEnabled();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(crashReportingEnabled);
        if (crashReportingEnabled) {
            // Each call made with collection on plants one more tree, so every forwarded log is
            // reported once per planted tree.
            Timber.plant(new CrashlyticsLogTree());
        }
    }

    public final void setCrashCollectionEnabled(boolean state) {
        SharedPreferences prefs = this.getPrefs();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-prefs>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putBoolean("user_did_enable_crash_collection", state);
        // apply writes asynchronously and reports no failure to the caller.
        editor.apply();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
