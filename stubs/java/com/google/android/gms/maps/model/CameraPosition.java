package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' {@code CameraPosition}: where the map's camera looks (target),
 * its zoom level, tilt and bearing in degrees.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        if (target == null) {
            throw new NullPointerException("camera target must not be null");
        }
        if (tilt < 0 || tilt > 90) {
            throw new IllegalArgumentException("tilt must be in [0, 90]: " + tilt);
        }
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        float b = bearing % 360;
        this.bearing = b < 0 ? b + 360 : b;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom, 0, 0);
    }

    /**
     * Without equals here, positions compare by identity, unlike Play services, where positions
     * with equal fields are equal.
     */
    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt
                + ", bearing=" + bearing + "}";
    }
}
