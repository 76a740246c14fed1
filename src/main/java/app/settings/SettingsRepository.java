/*
 * Reads and writes the companies order and the auto-refresh flag in a private preference file, and
 * mirrors the order into a BehaviorSubject. The constructor first seeds the subject from the
 * stored value. It then registers a listener that pushes the order again whenever that key
 * changes. setOrderBy therefore reaches observers through the preference change, not directly.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The user's app settings: the order of the companies list and auto-refresh.
 */
public final class SettingsRepository {
    static final String KEY_ORDER_BY = "com.telrarel.downdetector.prefs.settings.order_by";
    static final String KEY_AUTO_REFRESH = "com.telrarel.downdetector.prefs.settings.auto_refresh";
    private static final String DEFAULT_ORDER_BY = "name";

    private final SharedPreferences preferences;
    private final BehaviorSubject<String> orderBySubject;
    // Held in a field because SharedPreferences keeps its listeners weakly.
    private final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public SettingsRepository(Context context) {
        this.preferences = context.getSharedPreferences("com.telrarel.downdetector.prefs.name.settings", Context.MODE_PRIVATE);
        this.orderBySubject = BehaviorSubject.createDefault(getOrderBy());
        this.listener = (prefs, key) -> {
            if (KEY_ORDER_BY.equals(key)) {
                // Reads the value back from preferences instead of trusting the event, so a
                // removed key falls back to the default order.
                orderBySubject.onNext(getOrderBy());
            }
        };
        this.preferences.registerOnSharedPreferenceChangeListener(this.listener);
    }

    public final boolean isAutoRefreshEnabled() {
        // Defaults to true, so auto-refresh is on until the user turns it off.
        return this.preferences.getBoolean(KEY_AUTO_REFRESH, true);
    }

    public final String getOrderBy() {
        return this.preferences.getString(KEY_ORDER_BY, DEFAULT_ORDER_BY);
    }

    public final void setOrderBy(String orderBy) {
        this.preferences.edit().putString(KEY_ORDER_BY, orderBy).apply();
    }

    public final void setAutoRefreshEnabled(boolean enabled) {
        this.preferences.edit().putBoolean(KEY_AUTO_REFRESH, enabled).apply();
    }

    /**
     * Emits the current order at once and each later change of it.
     */
    public final Observable<String> observeSettings() {
        // Two identical orders in a row reach subscribers only once.
        return this.orderBySubject.distinctUntilChanged();
    }
}
