/*
 * Enumerates test settings, each with a preferences key, title, description, default state and
 * priority; FeatureRegistry and the providers read the key and default through Feature.
 * PRODUCTION_ENVIRONMENT is the only entry enabled by default. So with no stored override, or
 * under DefaultFeatureProvider, it reads true while the other two read false.
 */
package app.featureflags;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum TestSetting implements Feature {
    BETA_ENVIRONMENT("app_test_beta_environment", "Use BETA environment", "The application will use the beta environment.", false, 1),
    PRODUCTION_ENVIRONMENT("app_test_production_environment", "Use PRODUCTION environment", "The application will use the production environment.", true, 1),
    /**
     * Mask 16 sets only bit 16, so priority is replaced by 0 and the given false default stays.
     * The other two entries pass all five values directly.
     */
    HAVE_IAP_FOR_ALERTS("app_iap_alerts_bought", "IAP: Add Alerts when logged in with account", "ON: Adds alerts subscription to account. OFF: Checks account purchase for real alerts subscription purchase.", false, 0, 16, null);
    
    private final String key;
    private final String title;
    private final String description;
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

    /**
     * Built once from values(), listing the three constants in declaration order.
     */
    private static final /* synthetic */ kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    TestSetting(String key, String title, String description, boolean enabledByDefault, int priority) {
        this.key = key;
        this.title = title;
        this.description = description;
        this.enabledByDefault = enabledByDefault;
        this.priority = priority;
    }

    // Bits 8 and 16 of the mask replace enabledByDefault and priority with their defaults.
    TestSetting(String key, String title, String description, boolean enabledByDefault, int priority, int mask, DefaultConstructorMarker marker) {
        this(key, title, description, (mask & 8) != 0 ? false : enabledByDefault, (mask & 16) != 0 ? 0 : priority);
    }
}
