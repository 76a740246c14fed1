/*
 * Contract for a source of feature values, ranked by priority in FeatureRegistry.
 */
package app.featureflags;

public interface FeatureProvider {
    int getPriority();

    boolean getValue(Feature feature);

    boolean supports(Feature feature);
}
