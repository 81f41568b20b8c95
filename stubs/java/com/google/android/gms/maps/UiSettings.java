package com.google.android.gms.maps;

/**
 * Stand-in for Play services' {@code UiSettings}: which of the map's controls and gestures are
 * on. The stand-in draws no controls and takes no gestures but taps, so only the scroll flag is
 * kept, to be read back; the other settings have no effect. All are on at first, as
 * on a real map.
 */
public final class UiSettings {

    private boolean mScrollGesturesEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public boolean isScrollGesturesEnabled() {
        return mScrollGesturesEnabled;
    }

    /** Turns the scroll, zoom, tilt and rotate gestures on or off together. */
    public void setAllGesturesEnabled(boolean enabled) {
        mScrollGesturesEnabled = enabled;
    }
}
