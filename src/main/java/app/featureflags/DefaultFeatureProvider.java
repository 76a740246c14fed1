/*
 * Supplies fixed answers for every feature at priority 3, so in FeatureRegistry it decides only
 * when no supporting provider has a lower value. getValue starts from false and flips to true just
 * for PRODUCTION_ENVIRONMENT; other FeatureFlag and TestSetting entries keep false, and any other
 * Feature type raises UnsupportedOperationException.
 */
package app.featureflags;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultFeatureProvider implements FeatureProvider {
    private final int priority = 3;

    @Override
    public int getPriority() {
        return this.priority;
    }

    @Override
    public boolean getValue(Feature feature) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        // Every matched case that does not set it, such as EXAMPLE_ENVIRONMENT or
        // BETA_ENVIRONMENT, answers false.
        boolean enabled = false;
        if (feature instanceof FeatureFlag) {
            switch ((FeatureFlag) feature) {
                case EXAMPLE_ENVIRONMENT:
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            if (!(feature instanceof TestSetting)) {
                throw new UnsupportedOperationException("This should never happen. A feature must either be a FeatureFlag or TestSetting!");
            }
            switch ((TestSetting) feature) {
                case BETA_ENVIRONMENT:
                case HAVE_IAP_FOR_ALERTS:
                    break;
                case PRODUCTION_ENVIRONMENT:
                    enabled = true;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        return enabled;
    }

    @Override
    public boolean supports(Feature feature) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        return true;
    }
}
