/*
 * Enumerates feature flags, each carrying a key, a title, a description, a default state and a
 * priority. FeatureRegistry and the providers use the key and default through the Feature methods.
 * The second constructor lets an entry omit trailing values by setting bits in a mask.
 */
package app.featureflags;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FeatureFlag implements Feature {
    /**
     * Mask 16 sets only bit 16, so priority becomes 0, while the explicit false for
     * enabledByDefault is kept because bit 8 is clear.
     */
    EXAMPLE_ENVIRONMENT("ap_feature_example_flag", "Example of feature flag", "When on the app will...",
            false, 0, 16, null);

    private final String key;
    private final boolean enabledByDefault;
    private final int priority;

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final boolean isEnabledByDefault() {
        return this.enabledByDefault;
    }

    private static final /* synthetic */ kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String title;
    private final String description;

    FeatureFlag(String key, String title, String description, boolean enabledByDefault, int priority) {
        this.key = key;
        this.title = title;
        this.description = description;
        this.enabledByDefault = enabledByDefault;
        this.priority = priority;
    }

    // Bits 8 and 16 of the mask replace enabledByDefault and priority with their defaults.
    FeatureFlag(String key, String title, String description, boolean enabledByDefault, int priority, int mask, DefaultConstructorMarker marker) {
        this(key, title, description, (mask & 8) != 0 ? false : enabledByDefault, (mask & 16) != 0 ? 0 : priority);
    }
}
