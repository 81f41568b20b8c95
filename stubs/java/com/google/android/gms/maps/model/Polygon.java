package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play services' {@code Polygon}: a filled shape on a {@link GoogleMap}, made by
 * {@link GoogleMap#addPolygon} with the outline, holes and style of its options.
 */
public final class Polygon {

    private final Collection<Polygon> mOnMap;
    private final List<LatLng> mPoints;
    private final List<List<LatLng>> mHoles = new ArrayList<>();
    private final int mFillColor;
    private final int mStrokeColor;
    private final float mStrokeWidth;
    private final float mZIndex;
    private final boolean mGeodesic;
    private boolean mVisible;
    private boolean mClickable;

    /**
     * Called by {@link GoogleMap#addPolygon}, which adds the polygon to {@code onMap}, the map's
     * polygons; {@link #remove()} takes it out again.
     */
    public Polygon(PolygonOptions options, Collection<Polygon> onMap) {
        mOnMap = onMap;
        mPoints = new ArrayList<>(options.getPoints());
        for (List<LatLng> hole : options.getHoles()) {
            mHoles.add(new ArrayList<>(hole));
        }
        mFillColor = options.getFillColor();
        mStrokeColor = options.getStrokeColor();
        mStrokeWidth = options.getStrokeWidth();
        mZIndex = options.getZIndex();
        mGeodesic = options.isGeodesic();
        mVisible = options.isVisible();
        mClickable = options.isClickable();
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(mPoints);
    }

    public List<List<LatLng>> getHoles() {
        return Collections.unmodifiableList(mHoles);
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

    public float getZIndex() {
        return mZIndex;
    }

    public boolean isGeodesic() {
        return mGeodesic;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    /** Takes the polygon off its map; later calls do nothing. */
    public void remove() {
        mOnMap.remove(this);
    }
}
