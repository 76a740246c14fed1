package app.featureflags;

import android.content.Context;
import android.content.SharedPreferences;

import kotlinsupport.g_2;
import kotlinsupport.m_2;

/**
 * Wraps one SharedPreferences file; every read and write goes through that same file.
 */
public final class FeatureFlagStore {

    public static final Companion Companion = new Companion(null);
    private static final String PREFS_NAME_PREFIX;
    private final SharedPreferences prefs;

    public static final class Companion {

        public /* synthetic */ Companion(g_2 marker) {
            this();
        }


        private Companion() {
        }
    }


    static {
        PREFS_NAME_PREFIX = "down_detector";
    }

    public FeatureFlagStore(SharedPreferences sharedPreferences) {
        m_2.f(sharedPreferences, "sharedPreferences");
        this.prefs = sharedPreferences;
    }

    public final boolean getFlag(String key, boolean defaultValue) {
        m_2.f(key, "key");
        return this.prefs.getBoolean(key, defaultValue);
    }

    public final String getText(String key, String defaultString) {
        m_2.f(key, "key");
        m_2.f(defaultString, "defaultString");
        // A stored string wins over defaultString. Only a missing key gives the default.
        String string = this.prefs.getString(key, defaultString);
        m_2.c(string);
        return string;
    }

    public final void putText(String key, String value) {
        m_2.f(key, "key");
        m_2.f(value, "value");
        // apply() writes to disk in the background, but getText sees the new value at once.
        this.prefs.edit().putString(key, value).apply();
    }

    public FeatureFlagStore(Context context, String name) {
        this(openPrefs(context, name));
    }

    private static SharedPreferences openPrefs(Context context, String name) {
        m_2.f(context, "context");
        m_2.f(name, "name");
        // Nothing separates prefix and name, so "runtime.featureflags" opens
        // "down_detectorruntime.featureflags". Mode 0 keeps the file private to the app.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                new StringBuilder().append(PREFS_NAME_PREFIX).append(name).toString(), 0);
        m_2.e(sharedPreferences, "getSharedPreferences(...)");
        return sharedPreferences;
    }
}
