/*
 * Answers every feature from a preferences store named runtime.featureflags. It reads the boolean
 * under the feature's key and falls back to the feature's default when that key is unset.
 * FeatureRegistry.initialize registers it in debug mode.
 */
package app.featureflags;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class RuntimeFlagProvider implements FeatureProvider {
    private final FeatureFlagStore prefs;
    private final int priority;

    public RuntimeFlagProvider(Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        this.prefs = new FeatureFlagStore(applicationContext, "runtime.featureflags");
        // Priority 2 sorts before DefaultFeatureProvider's 3 when both are registered.
        this.priority = 2;
    }

    @Override
    public int getPriority() {
        return this.priority;
    }

    @Override
    public boolean getValue(Feature feature) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        return this.prefs.getFlag(feature.getKey(), feature.isEnabledByDefault());
    }

    @Override
    public boolean supports(Feature feature) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        return true;
    }
}
