package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' {@code GroundOverlay}, as a type only: the app adds no ground
 * overlays, but android-maps-utils' renderer and {@code GroundOverlayManager} name the class
 * (an {@code instanceof} test when a layer is removed, and the click-listener interface).
 */
public final class GroundOverlay {

    private GroundOverlay() {
    }
}
