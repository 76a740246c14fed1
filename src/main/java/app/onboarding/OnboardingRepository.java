/*
 * Persists the onboarding flag in its own private preference file. setCompleted only forwards to
 * setOnboardingCompleted, so both methods write the same key.
 */
package app.onboarding;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores whether onboarding was completed, under "did_see_onboarding". Listeners hear each change
 * of that preference file.
 */
public final class OnboardingRepository {
    private static final String KEY_DID_SEE_ONBOARDING = "did_see_onboarding";

    private final SharedPreferences preferences;

    public OnboardingRepository(Context context) {
        this.preferences = context.getSharedPreferences("com.telrarel.downdetector.prefs.name.onboarding", Context.MODE_PRIVATE);
    }

    public final void setOnboardingCompleted(boolean completed) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read straight afterwards already sees the new value.
        this.preferences.edit().putBoolean(KEY_DID_SEE_ONBOARDING, completed).apply();
    }

    public final void setCompleted(boolean completed) {
        this.setOnboardingCompleted(completed);
    }

    /**
     * SharedPreferences keeps listeners weakly, so the caller must hold on to the listener.
     */
    public final void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.preferences.registerOnSharedPreferenceChangeListener(listener);
    }
}
