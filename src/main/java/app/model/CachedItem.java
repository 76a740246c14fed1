/*
 * Immutable record exposing a Flag and a HeatMapState payload through Source, together with a
 * header, a timestamp, a width and a height.
 */
package app.model;

public class CachedItem implements Source {
    public final long timestamp;
    public final HeatMapViewModel header;
    public final HeatMapState details;
    public final Flag flags;
    public final int width;
    public final int height;

    public CachedItem(long timestamp, HeatMapViewModel header, HeatMapState details, Flag source, int width, int height) {
        this.timestamp = timestamp;
        this.header = header;
        this.details = details;
        this.flags = source;
        this.width = width;
        this.height = height;
    }

    @Override
    public Flag getFlag() {
        return flags;
    }

    @Override
    public HeatMapState getPayload() {
        return details;
    }

    public HeatMapViewModel getHeader() {
        return header;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * True only when the stored timestamp is strictly earlier than the argument. A stored 1000
     * checked against 1001 is expired; checked against 1000 it is not.
     */
    public boolean isExpired(long currentTimestamp) {
        return timestamp < currentTimestamp;
    }
}
