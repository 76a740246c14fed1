/*
 * Holds two integer resource ids, each set as a fixed literal.
 */
package app.core;

public abstract class IntegerRes {
    public static int google_play_services_version = 2131296257;
    public static int maxAppearanceInSeconds = 2131296259;
}
