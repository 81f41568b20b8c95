package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.Collection;

/**
 * Stand-in for Play services' {@code Marker}: a marker on a {@link GoogleMap}, made by
 * {@link GoogleMap#addMarker}. {@link #getIcon()} is not in the real API: it lets the app's
 * result be read.
 */
public final class Marker {

    private final Collection<Marker> mOnMap;
    private final LatLng mPosition;
    private final String mTitle;
    private final BitmapDescriptor mIcon;
    private boolean mVisible = true;

    /**
     * Called by {@link GoogleMap#addMarker}, which adds the marker to {@code onMap}, the map's
     * markers; {@link #remove()} takes it out again.
     */
    public Marker(MarkerOptions options, Collection<Marker> onMap) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("a marker needs a position");
        }
        mOnMap = onMap;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mIcon = options.getIcon();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    /** Takes the marker off its map; later calls do nothing. */
    public void remove() {
        mOnMap.remove(this);
    }

    @Override
    public String toString() {
        return "Marker{title=" + mTitle + ", position=" + mPosition + "}";
    }
}
