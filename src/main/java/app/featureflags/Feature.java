/*
 * Contract for a toggle: a storage key and its fallback enabled state.
 */
package app.featureflags;

public interface Feature {
    String getKey();

    boolean isEnabledByDefault();
}
