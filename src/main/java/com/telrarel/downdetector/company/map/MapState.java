/*
 * Navigation payloads for the map screen. Data carries the heatmap extract, which may be null, and
 * Empty carries nothing. Both subtypes reach the private constructor through the marker overload
 * by passing null.
 */
package com.telrarel.downdetector.company.map;

import com.telrarel.downdetector.api.models.GeoDataExtract;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MapState {

    public static final class Data extends MapState {
        private final GeoDataExtract data;

        public Data(GeoDataExtract data) {
            super(null);
            this.data = data;
        }

        public final GeoDataExtract getData() {
            return this.data;
        }
    }

    private MapState() {
    }

    public MapState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Empty extends MapState {
        public Empty() {
            super(null);
        }
    }
}
