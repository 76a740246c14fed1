/*
 * Immutable value holding a row type and two booleans. SettingsViewModel publishes a new one after
 * every switch change instead of changing an existing object.
 */
package app.settings;

/**
 * The state of the settings screen's two switches: auto-refresh (enabled) and crash reporting
 * (secondary).
 */
public final class SettingsItem {
    private final SettingsTypes.SettingsType type;
    private final boolean enabled;
    private final boolean secondaryEnabled;

    public SettingsItem(SettingsTypes.SettingsType type, boolean enabled, boolean secondaryEnabled) {
        this.type = type;
        this.enabled = enabled;
        this.secondaryEnabled = secondaryEnabled;
    }

    public SettingsTypes.SettingsType getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSecondaryEnabled() {
        return secondaryEnabled;
    }
}
