// Stand-in for Google Play services' GoogleMap (the renderer is Play services', which is not here): it keeps what the
// app hands it and draws it plainly in Web Mercator: the tile overlays' tiles from their providers at the zoom that
// fits the camera's bounds, and the polygons' outlines. A tap reports the camera's centre.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private static final int TILE = 256;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<PolygonOptions> polygons = new ArrayList<>();
    private final List<TileProvider> tileProviders = new ArrayList<>();
    private float maxZoom = 21f;
    private int mapType = 1;
    private CameraUpdate camera;
    private OnCameraMoveListener cameraMoveListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private View view;

    View createView(Context context) {
        view = new View(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                // Fires the pending load callback once the view is laid out; Play services waits
                // until the map's tiles have finished rendering.
                loaded();
            }

            @Override
            protected void onDraw(Canvas canvas) {
                drawMap(canvas, getWidth(), getHeight());
            }
        };
        view.setOnClickListener(v -> {
            if (mapClickListener != null) {
                // Reports the centre of the camera's bounds, or 0,0 before any camera move, not
                // the tapped point as Play services does.
                mapClickListener.onMapClick(camera != null ? camera.bounds.getCenter() : new LatLng(0, 0));
            }
        });
        return view;
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
        maxZoom = maxZoomPreference;
    }

    public void setMapType(int type) {
        mapType = type;
        redraw();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Called back once the map's view is laid out (at once when it already is). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (view != null && view.isLaidOut()) {
            loaded();
        }
    }

    public Polygon addPolygon(PolygonOptions options) {
        polygons.add(options);
        redraw();
        return new Polygon(options);
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileProvider provider = options.getTileProvider();
        tileProviders.add(provider);
        redraw();
        return new TileOverlay(options, () -> {
            tileProviders.remove(provider);
            redraw();
        });
    }

    public void moveCamera(CameraUpdate update) {
        // Accepted before layout too; Play services throws IllegalStateException for a
        // newLatLngBounds update before the map has a size.
        camera = update;
        redraw();
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
    }

    /** The map's view as drawn now, handed over on the main thread. */
    public void snapshot(SnapshotReadyCallback callback) {
        main.post(() -> {
            int width = view != null ? Math.max(view.getWidth(), 1) : 1;
            int height = view != null ? Math.max(view.getHeight(), 1) : 1;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawMap(new Canvas(bitmap), width, height);
            callback.onSnapshotReady(bitmap);
        });
    }

    private void loaded() {
        OnMapLoadedCallback callback = mapLoadedCallback;
        mapLoadedCallback = null;
        if (callback != null) {
            main.post(callback::onMapLoaded);
        }
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }

    private void drawMap(Canvas canvas, int width, int height) {
        // Map type 0 draws nothing at all here, not even tile overlays, which Play services still
        // draws over an empty map.
        if (mapType == 0) {
            return;
        }
        canvas.drawColor(0xFFE8E6DF);
        if (camera == null || width <= 2 * camera.padding || height <= 2 * camera.padding) {
            return;
        }
        LatLng sw = camera.bounds.southwest;
        LatLng ne = camera.bounds.northeast;
        // the largest whole zoom at which the bounds fit inside the padding
        int zoom = 0;
        // Only whole zoom levels are used, so the bounds may fit loosely; Play services fits them
        // at a fractional zoom.
        while (zoom < (int) maxZoom && (x(ne.longitude) - x(sw.longitude)) * (TILE << (zoom + 1)) <= width - 2 * camera.padding
                && (y(sw.latitude) - y(ne.latitude)) * (TILE << (zoom + 1)) <= height - 2 * camera.padding) {
            zoom++;
        }
        double world = TILE << zoom;
        double left = (x(sw.longitude) + x(ne.longitude)) / 2 * world - width / 2.0;
        double top = (y(sw.latitude) + y(ne.latitude)) / 2 * world - height / 2.0;
        int tiles = 1 << zoom;
        for (int tx = (int) Math.floor(left / TILE); tx * TILE < left + width; tx++) {
            for (int ty = Math.max(0, (int) Math.floor(top / TILE)); ty < tiles && ty * TILE < top + height; ty++) {
                for (TileProvider provider : tileProviders) {
                    Tile tile = provider.getTile(Math.floorMod(tx, tiles), ty, zoom);
                    if (tile != null && tile != TileProvider.NO_TILE && tile.data != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
                        if (bitmap != null) {
                            canvas.drawBitmap(bitmap, (float) (tx * TILE - left), (float) (ty * TILE - top), null);
                        }
                    }
                }
            }
        }
        // Only the outlines are drawn; a polygon's fill is ignored here, unlike Play services.
        for (PolygonOptions polygon : polygons) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(polygon.getStrokeColor());
            paint.setStrokeWidth(polygon.getStrokeWidth());
            Path path = new Path();
            for (LatLng point : polygon.getPoints()) {
                float px = (float) (x(point.longitude) * world - left);
                float py = (float) (y(point.latitude) * world - top);
                if (path.isEmpty()) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
