package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Stand-in for Play services' {@code BitmapDescriptorFactory}: wraps bitmaps for markers. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        return new BitmapDescriptor(image);
    }
}
