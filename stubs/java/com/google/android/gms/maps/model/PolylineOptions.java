package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' {@code PolylineOptions}: android-maps-utils' styles create one
 * for line features and make it clickable; the app's layers hold polygons only, so no line is
 * ever added from it.
 */
public final class PolylineOptions {

    private boolean mClickable;

    public PolylineOptions clickable(boolean clickable) {
        mClickable = clickable;
        return this;
    }

    public boolean isClickable() {
        return mClickable;
    }
}
