/*
 * Reads one integer from the alerts preferences file and reports whether that value is zero or
 * more.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The alerts subscription check. Logged-out users get alerts only with a subscription, and its
 * state is the one FavoritesRepository and the messaging service read: no stored state (-1) means
 * not subscribed.
 */
public final class CompanyItemCallback {
    private final SharedPreferences preferences;

    public CompanyItemCallback(Context context) {
        this.preferences = context.getSharedPreferences("com.telrarel.downdetector.prefs.name.alerts", Context.MODE_PRIVATE);
    }

    public final boolean isEnabled() {
        // Example: a stored 0 counts as enabled. A missing key returns the default -1, which does
        // not.
        return this.preferences.getInt("com.telrarel.downdetector.prefs.alerts.subscription.state", -1) > -1;
    }
}
