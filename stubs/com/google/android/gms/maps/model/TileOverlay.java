// Stand-in for Google Play services' TileOverlay: a tile layer on the stand-in map, drawn from its options' provider.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    final TileOverlayOptions options;
    private final Runnable remover;

    public TileOverlay(TileOverlayOptions options, Runnable remover) {
        this.options = options;
        this.remover = remover;
    }

    /** Takes the layer off its map. */
    public void remove() {
        remover.run();
    }
}
