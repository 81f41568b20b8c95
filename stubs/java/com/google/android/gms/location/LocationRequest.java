package com.google.android.gms.location;

import android.os.SystemClock;

/**
 * Stand-in for Play services' {@code LocationRequest}: how often and how precisely location
 * updates are wanted, and until when. The defaults are those of {@code create()} in Play
 * services: balanced power, an interval of an hour, a fastest interval of ten minutes, any
 * displacement, no expiry. The expiry is kept as a time on {@link SystemClock#elapsedRealtime()}.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private int mPriority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long mInterval = 60 * 60 * 1000;
    private long mFastestInterval = 10 * 60 * 1000;
    private float mSmallestDisplacement;
    private long mExpirationTime = Long.MAX_VALUE;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    /** Wanted time between updates, in ms. */
    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    /** Shortest time between updates the app can take, in ms. */
    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    /** Least distance between updates, in metres. */
    public LocationRequest setSmallestDisplacement(float meters) {
        mSmallestDisplacement = meters;
        return this;
    }

    /** Ends the request this many ms from now. */
    public LocationRequest setExpirationDuration(long millis) {
        long now = SystemClock.elapsedRealtime();
        mExpirationTime = millis > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + millis;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }

    public float getSmallestDisplacement() {
        return mSmallestDisplacement;
    }

    /** When the request ends, on {@link SystemClock#elapsedRealtime()}; Long.MAX_VALUE: never. */
    public long getExpirationTime() {
        return mExpirationTime;
    }

    @Override
    public String toString() {
        return "LocationRequest{priority=" + mPriority + ", interval=" + mInterval
                + ", fastestInterval=" + mFastestInterval + ", smallestDisplacement="
                + mSmallestDisplacement + ", expirationTime=" + mExpirationTime + "}";
    }
}
