package app.data.crash;

/**
 * Whether the app, or this device, may no longer use the service; HomeActivity then shows the
 * blocked dialog. No setting of the app blocks either yet, so both answer false.
 */
public final class ConnectivityChecker {
    private ConnectivityChecker() {
    }

    public static boolean isAppBlocked() {
        return false;
    }

    public static boolean isDeviceBlocked() {
        return false;
    }
}
