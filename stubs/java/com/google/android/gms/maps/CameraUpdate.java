package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for Play services' {@code CameraUpdate}: a camera move made by
 * {@link CameraUpdateFactory}, worked out against the map it is applied to.
 */
public final class CameraUpdate {

    /** Computes the camera the update leads to from the map's current state. */
    interface Target {
        CameraPosition on(GoogleMap map);
    }

    private final Target mTarget;

    CameraUpdate(Target target) {
        mTarget = target;
    }

    CameraPosition cameraOn(GoogleMap map) {
        return mTarget.on(map);
    }
}
