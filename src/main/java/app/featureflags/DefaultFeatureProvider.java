package app.featureflags;

import R3.n_2;

import kotlinsupport.m_2;

/**
 * Fixed values that ignore each feature's isEnabledByDefault.
 */
public final class DefaultFeatureProvider implements FeatureProvider {
    private final int priority = 3;

    @Override
    public int getPriority() {
        return this.priority;
    }

    @Override
    public boolean getValue(Feature feature) {
        m_2.f(feature, "feature");
        // Only PRODUCTION_ENVIRONMENT yields true. Every other listed constant yields false.
        boolean enabled = false;
        if (feature instanceof FeatureFlag) {
            switch ((FeatureFlag) feature) {
                case EXAMPLE_ENVIRONMENT:
                    break;
                // A new FeatureFlag constant must get a case here, or the lookup throws.
                default:
                    throw new n_2();
            }
        } else {
            // Feature implementations other than these two enums throw here.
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
                    throw new n_2();
            }
        }
        return enabled;
    }

    @Override
    public boolean supports(Feature feature) {
        m_2.f(feature, "feature");
        return true;
    }
}
