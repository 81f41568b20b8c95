package com.google.android.gms.maps;

import android.graphics.Rect;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Play services' {@code CameraUpdateFactory}: makes {@link CameraUpdate}s. A bounds
 * update centres the camera on the bounds (in Mercator space) at the greatest zoom at which they
 * fit inside the given size less the padding on each side and less the map's own padding, with
 * no tilt or bearing.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(map -> cameraPosition);
    }

    /**
     * Fits the bounds into the map view's size, read when the update is applied.
     *
     * @throws IllegalStateException (when applied) if the map view has not been laid out
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            if (map.getViewWidth() <= 0 || map.getViewHeight() <= 0) {
                throw new IllegalStateException("newLatLngBounds(LatLngBounds, int) needs the map's"
                        + " size, but the map view has not been laid out yet; use"
                        + " newLatLngBounds(LatLngBounds, int, int, int) or wait for layout");
            }
            return fit(map, bounds, map.getViewWidth(), map.getViewHeight(), padding);
        });
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(map -> fit(map, bounds, width, height, padding));
    }

    private static CameraPosition fit(GoogleMap map, LatLngBounds bounds, int width, int height, int padding) {
        double west = bounds.southwest.longitude;
        double lngSpan = bounds.northeast.longitude - west;
        if (lngSpan < 0) {
            lngSpan += 360;
        }
        double top = Projection.mercatorY(bounds.northeast.latitude);
        double bottom = Projection.mercatorY(bounds.southwest.latitude);

        Rect mapPadding = map.getPadding();
        double availableWidth = width - 2.0 * padding - mapPadding.left - mapPadding.right;
        double availableHeight = height - 2.0 * padding - mapPadding.top - mapPadding.bottom;
        double worldAtZoom0 = Projection.worldSize(map.getDensity(), 0);

        double zoom = GoogleMap.MAX_ZOOM;
        if (availableWidth <= 0 || availableHeight <= 0) {
            zoom = GoogleMap.MIN_ZOOM;
        } else {
            if (lngSpan > 0) {
                zoom = Math.min(zoom, log2(availableWidth / (lngSpan / 360 * worldAtZoom0)));
            }
            if (bottom > top) {
                zoom = Math.min(zoom, log2(availableHeight / ((bottom - top) * worldAtZoom0)));
            }
        }

        LatLng centre = new LatLng(Projection.latitudeOf((top + bottom) / 2), west + lngSpan / 2);
        return new CameraPosition(centre, (float) zoom, 0, 0);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
