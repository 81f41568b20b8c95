package com.google.android.gms.maps;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for Play services' {@code Projection}: converts between the map view's pixels and
 * latitude/longitude for the camera, view size and padding it was taken with (later camera moves
 * don't change it). Web Mercator with 256 dp tiles: the world is {@code 256 * density * 2^zoom}
 * px wide, and the camera target sits at the centre of the view less its padding.
 */
public final class Projection {

    /** Latitudes beyond this are off the square Mercator world. */
    private static final double MAX_LATITUDE = 85.0511287798;

    private final CameraPosition mCamera;
    private final int mWidth;
    private final int mHeight;
    private final Rect mPadding;
    private final double mWorldSize;

    Projection(CameraPosition camera, int width, int height, Rect padding, float density) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
        mPadding = new Rect(padding);
        mWorldSize = worldSize(density, camera.zoom);
    }

    public Point toScreenLocation(LatLng location) {
        double dx = mercatorX(location.longitude) - mercatorX(mCamera.target.longitude);
        // Of the world's copies side by side, take the one nearest the camera.
        dx -= Math.floor(dx + 0.5);
        double dy = mercatorY(location.latitude) - mercatorY(mCamera.target.latitude);
        return new Point((int) Math.round(centerX() + dx * mWorldSize),
                (int) Math.round(centerY() + dy * mWorldSize));
    }

    /** The area inside the padding; a point (the camera target) while the view has no size. */
    public VisibleRegion getVisibleRegion() {
        if (mWidth <= 0 || mHeight <= 0) {
            return new VisibleRegion(new LatLngBounds(mCamera.target, mCamera.target));
        }
        double left = mPadding.left;
        double top = mPadding.top;
        double right = Math.max(left, mWidth - mPadding.right);
        double bottom = Math.max(top, mHeight - mPadding.bottom);
        LatLng southwest = fromScreen(left, bottom);
        LatLng northeast = fromScreen(right, top);
        if (right - left >= mWorldSize) {
            southwest = new LatLng(southwest.latitude, -180);
            northeast = new LatLng(northeast.latitude, Math.nextDown(180.0));
        }
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    LatLng fromScreen(double x, double y) {
        double mx = mercatorX(mCamera.target.longitude) + (x - centerX()) / mWorldSize;
        double my = mercatorY(mCamera.target.latitude) + (y - centerY()) / mWorldSize;
        return new LatLng(latitudeOf(Math.max(0, Math.min(1, my))), mx * 360 - 180);
    }

    private double centerX() {
        return mPadding.left + (mWidth - mPadding.left - mPadding.right) / 2.0;
    }

    private double centerY() {
        return mPadding.top + (mHeight - mPadding.top - mPadding.bottom) / 2.0;
    }

    /** The world's width in px at a zoom level. */
    static double worldSize(float density, double zoom) {
        return 256 * density * Math.pow(2, zoom);
    }

    /** A longitude as a fraction of the world's width, 0 at -180. */
    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** A latitude as a fraction of the world's height, 0 at the top. */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeOf(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }
}
