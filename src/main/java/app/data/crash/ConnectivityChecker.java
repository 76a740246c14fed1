/*
 * Keeps two flags in static fields that init fills once and the getters then return; before init
 * both read false, the default for a static boolean.
 */
package app.data.crash;

import android.content.Context;

import com.telrarel.downdetector.R;

/**
 * Whether the app, or this device, may no longer use the service; HomeActivity then shows the
 * blocked dialog. Both come from the settings shipped with the app (res/values/config.xml,
 * app_blocked and device_blocked), read once at start; a system property environment.appBlocked
 * or environment.deviceBlocked replaces one, as for config.EnvironmentProvider.
 */
public final class ConnectivityChecker {
    private static boolean appBlocked;
    private static boolean deviceBlocked;

    private ConnectivityChecker() {
    }

    public static void init(Context context) {
        appBlocked = setting(context, "appBlocked", R.bool.app_blocked);
        deviceBlocked = setting(context, "deviceBlocked", R.bool.device_blocked);
    }

    private static boolean setting(Context context, String name, int id) {
        String value = System.getProperty("environment." + name);
        // parseBoolean gives true only for "true" in any case, so a property set to "yes" means
        // false and does not fall back to the resource.
        return value != null ? Boolean.parseBoolean(value) : context.getResources().getBoolean(id);
    }

    public static boolean isAppBlocked() {
        return appBlocked;
    }

    public static boolean isDeviceBlocked() {
        return deviceBlocked;
    }
}
