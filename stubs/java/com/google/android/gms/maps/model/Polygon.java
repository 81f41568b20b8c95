package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play services' {@code Polygon}: a filled shape on a {@link GoogleMap}, made by
 * {@link GoogleMap#addPolygon} with the outline, fill colour and visibility of its options.
 */
public final class Polygon {

    private final Collection<Polygon> mOnMap;
    private final List<LatLng> mPoints;
    private final int mFillColor;
    private boolean mVisible;

    /**
     * Called by {@link GoogleMap#addPolygon}, which adds the polygon to {@code onMap}, the map's
     * polygons; {@link #remove()} takes it out again.
     */
    public Polygon(PolygonOptions options, Collection<Polygon> onMap) {
        mOnMap = onMap;
        mPoints = new ArrayList<>(options.getPoints());
        mFillColor = options.getFillColor();
        mVisible = options.isVisible();
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(mPoints);
    }

    public int getFillColor() {
        return mFillColor;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    /** The stand-in takes taps on the map, not on shapes, so this has no effect. */
    public void setClickable(boolean clickable) {
    }

    /** Takes the polygon off its map; later calls do nothing. */
    public void remove() {
        mOnMap.remove(this);
    }
}
