// Stand-in for Google Play services' Polygon: a polygon on the stand-in map, drawn from its options.
package com.google.android.gms.maps.model;

public final class Polygon {
    final PolygonOptions options;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }
}
