/*
 * Namespace for the SettingsType enum; the private constructor keeps it from being instantiated.
 */
package app.settings;

/**
 * The kinds of input a settings row holds.
 */
public final class SettingsTypes {
    private SettingsTypes() {
    }

    public enum SettingsType {
        SWITCH,
        SPINNER
    }
}
