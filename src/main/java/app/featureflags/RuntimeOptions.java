/*
 * Immutable value holding a debug switch, with equality, hash and text form derived from that
 * switch alone. FeatureRegistry.initialize reads isDebug to choose between the runtime and default
 * providers.
 */
package app.featureflags;

public final class RuntimeOptions {
    private final boolean isDebug;

    public RuntimeOptions(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public final boolean isDebug() {
        return this.isDebug;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RuntimeOptions)) {
            return false;
        }
        return this.isDebug == ((RuntimeOptions) other).isDebug;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isDebug);
    }

    @Override
    public String toString() {
        return "RuntimeOptions(isDebug=" + this.isDebug + ")";
    }
}
