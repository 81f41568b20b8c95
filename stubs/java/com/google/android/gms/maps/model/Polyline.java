package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' {@code Polyline}, as a type only: the app draws no lines, but
 * android-maps-utils' GeoJSON renderer and {@code PolylineManager} name the class (an
 * {@code instanceof} test when a layer is removed, and the click-listener interface).
 */
public final class Polyline {

    private Polyline() {
    }
}
