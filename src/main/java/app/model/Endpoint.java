/*
 * Immutable holder of nine public fields: seven strings, a WindowInfo and an int version.
 */
package app.model;

import config.WindowInfo;

public class Endpoint {
    public final String name;
    public final String url;
    public final String label;
    public final String description;
    public final WindowInfo window;
    public final String code;
    public final String tag;
    public final String key;
    public final int version;

    /**
     * The third argument is stored as label. All values are kept exactly as given, with no null or
     * format checks.
     */
    public Endpoint(String name, String url, String legal, String description, WindowInfo window, String code, String tag, String key, int version) {
        this.name = name;
        this.url = url;
        this.label = legal;
        this.description = description;
        this.window = window;
        this.code = code;
        this.tag = tag;
        this.key = key;
        this.version = version;
    }
}
