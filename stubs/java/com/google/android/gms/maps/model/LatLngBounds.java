package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' {@code LatLngBounds}: a latitude/longitude rectangle. Its longitude
 * range runs east from {@code southwest} to {@code northeast} and may cross the 180th meridian
 * (then the southwest longitude is greater than the northeast one).
 */
public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (southwest == null || northeast == null) {
            throw new NullPointerException("southwest and northeast must not be null");
        }
        if (southwest.latitude > northeast.latitude) {
            throw new IllegalArgumentException("southern latitude " + southwest.latitude
                    + " is north of northern latitude " + northeast.latitude);
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean contains(LatLng point) {
        return point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
                && containsLongitude(point.longitude);
    }

    private boolean containsLongitude(double lng) {
        if (southwest.longitude <= northeast.longitude) {
            return lng >= southwest.longitude && lng <= northeast.longitude;
        }
        return lng >= southwest.longitude || lng <= northeast.longitude;
    }

    /** The point halfway between the corners, going east from the southwest longitude. */
    public LatLng getCenter() {
        double lat = (southwest.latitude + northeast.latitude) / 2;
        return new LatLng(lat, southwest.longitude + eastwardSpan(southwest.longitude, northeast.longitude) / 2);
    }

    /** These bounds grown by as little longitude as possible so that they contain the point. */
    public LatLngBounds including(LatLng point) {
        double south = Math.min(southwest.latitude, point.latitude);
        double north = Math.max(northeast.latitude, point.latitude);
        double west = southwest.longitude;
        double east = northeast.longitude;
        if (!containsLongitude(point.longitude)) {
            // Widen towards whichever side needs the smaller extra span.
            if (eastwardSpan(point.longitude, west) < eastwardSpan(east, point.longitude)) {
                west = point.longitude;
            } else {
                east = point.longitude;
            }
        }
        return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }

    /** Degrees travelled going east from {@code from} to {@code to}, in [0, 360). */
    static double eastwardSpan(double from, double to) {
        double span = to - from;
        return span < 0 ? span + 360.0 : span;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLngBounds)) {
            return false;
        }
        LatLngBounds other = (LatLngBounds) o;
        return southwest.equals(other.southwest) && northeast.equals(other.northeast);
    }

    @Override
    public int hashCode() {
        return 31 * southwest.hashCode() + northeast.hashCode();
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }

    /** Collects points; {@link #build()} returns the smallest bounds that contain them all. */
    public static final class Builder {
        private LatLngBounds mBounds;

        public Builder include(LatLng point) {
            mBounds = mBounds == null ? new LatLngBounds(point, point) : mBounds.including(point);
            return this;
        }

        /** @throws IllegalStateException when no point was included */
        public LatLngBounds build() {
            if (mBounds == null) {
                throw new IllegalStateException("no included points");
            }
            return mBounds;
        }
    }
}
