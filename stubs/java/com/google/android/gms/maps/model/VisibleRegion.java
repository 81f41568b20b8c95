package com.google.android.gms.maps.model;

/** Stand-in for Play services' {@code VisibleRegion}: the part of the map inside its padding. */
public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
