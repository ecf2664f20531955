// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (play-services-maps). Zoom levels
// follow the web-mercator tiling of the real maps: at zoom z the world is 256 * 2^z pixels wide.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    static final float MAX_ZOOM = 21.0f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, Math.max(0f, Math.min(MAX_ZOOM, zoom)));
            }
        });
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit the map less padding on each
     * side. Like the real factory, it needs a laid-out map: a map of size 0 throws
     * IllegalStateException when the update is applied.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                if (width <= 0 || height <= 0) {
                    throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                            + "Most likely, layout has not yet occured for the map view.");
                }
                int w = Math.max(1, width - 2 * padding);
                int h = Math.max(1, height - 2 * padding);
                double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
                double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
                double zoomX = lngFraction > 0 ? log2(w / 256.0 / lngFraction) : MAX_ZOOM;
                double zoomY = latFraction > 0 ? log2(h / 256.0 / latFraction) : MAX_ZOOM;
                float zoom = (float) Math.max(0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
                return new CameraPosition(bounds.getCenter(), zoom);
            }
        });
    }

    private static double mercatorY(double latitude) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
