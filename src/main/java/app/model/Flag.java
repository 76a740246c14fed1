/*
 * Immutable holder of a single enabled switch, set once at construction.
 */
package app.model;

public class Flag {
    public final boolean enabled;

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }
}
