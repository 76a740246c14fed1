// Stand-in for Google Play services' TileOverlay: a tile layer on the stand-in map, drawn from its options' provider.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    final TileOverlayOptions options;

    public TileOverlay(TileOverlayOptions options) {
        this.options = options;
    }
}
