/*
 * Stores each setting as given, for a polygon to read when it is added. Unlike Play services'
 * PolygonOptions, which takes a list of PatternItem, strokePattern here accepts a list of any
 * element type.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' {@code PolygonOptions}: the outline, holes and style a polygon is
 * added with. The defaults are those of a real map: a 10 px black stroke, no fill, visible,
 * not geodesic, not clickable. The stroke pattern is kept as given (the app sets none).
 */
public final class PolygonOptions {

    private final List<LatLng> mPoints = new ArrayList<>();
    private final List<List<LatLng>> mHoles = new ArrayList<>();
    private int mFillColor = 0x00000000;
    private int mStrokeColor = 0xff000000;
    private float mStrokeWidth = 10;
    private int mStrokeJointType;
    private List<?> mStrokePattern;
    private float mZIndex;
    private boolean mVisible = true;
    private boolean mGeodesic;
    private boolean mClickable;

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            mPoints.add(point);
        }
        return this;
    }

    public PolygonOptions addHole(Iterable<LatLng> points) {
        List<LatLng> hole = new ArrayList<>();
        for (LatLng point : points) {
            hole.add(point);
        }
        mHoles.add(hole);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public PolygonOptions strokeJointType(int jointType) {
        mStrokeJointType = jointType;
        return this;
    }

    public PolygonOptions strokePattern(List<?> pattern) {
        mStrokePattern = pattern;
        return this;
    }

    public PolygonOptions zIndex(float zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public PolygonOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public PolygonOptions geodesic(boolean geodesic) {
        mGeodesic = geodesic;
        return this;
    }

    public PolygonOptions clickable(boolean clickable) {
        mClickable = clickable;
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public List<List<LatLng>> getHoles() {
        return mHoles;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public int getStrokeJointType() {
        return mStrokeJointType;
    }

    public List<?> getStrokePattern() {
        return mStrokePattern;
    }

    public float getZIndex() {
        return mZIndex;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public boolean isGeodesic() {
        return mGeodesic;
    }

    public boolean isClickable() {
        return mClickable;
    }
}
