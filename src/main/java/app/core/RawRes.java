/*
 * Exposes R.raw.feed as a static field, read when the class initialises.
 */
package app.core;

public abstract class RawRes {
    public static int feed = R.raw.feed;
}
