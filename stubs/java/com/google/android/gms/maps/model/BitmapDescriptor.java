package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Play services' {@code BitmapDescriptor}: the image a marker is drawn with. It
 * holds the bitmap; {@link #getBitmap()} (not in the real API) lets the app's result be read.
 */
public final class BitmapDescriptor {

    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
