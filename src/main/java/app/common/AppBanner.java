/*
 * An empty holder with no fields or behaviour of its own.
 */
package app.common;

/**
 * The app banner's holder. One instance is shared through the object graph; the screens own the
 * banner views and open the store page themselves.
 */
public final class AppBanner {
    public AppBanner() {
    }
}
