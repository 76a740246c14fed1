/*
 * Wraps one SharedPreferences instance to read booleans and to read and write strings by key. It
 * is built either from a ready SharedPreferences or from a Context and a name. In the second case
 * openPrefs opens the private preferences file named by the fixed prefix followed directly by that
 * name. RuntimeFlagProvider builds it with the name runtime.featureflags.
 */
package app.featureflags;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FeatureFlagStore {

    public static final Companion Companion = new Companion(null);
    private static final String PREFS_NAME_PREFIX;
    private final SharedPreferences prefs;

    public static final class Companion {

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }


        private Companion() {
        }
    }


    static {
        PREFS_NAME_PREFIX = "down_detector";
    }

    public FeatureFlagStore(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.prefs = sharedPreferences;
    }

    public final boolean getFlag(String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.prefs.getBoolean(key, defaultValue);
    }

    public final String getText(String key, String defaultString) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultString, "defaultString");
        String string = this.prefs.getString(key, defaultString);
        // With a non-null default, getString yields the stored string or that default; this check
        // turns any null into an exception instead of returning it.
        Intrinsics.checkNotNull(string);
        return string;
    }

    public final void putText(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting failure.
        this.prefs.edit().putString(key, value).apply();
    }

    public FeatureFlagStore(Context context, String name) {
        this(openPrefs(context, name));
    }

    private static SharedPreferences openPrefs(Context context, String name) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                new StringBuilder().append(PREFS_NAME_PREFIX).append(name).toString(), 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        return sharedPreferences;
    }
}
