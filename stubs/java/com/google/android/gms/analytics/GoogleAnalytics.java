package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Play services' {@code GoogleAnalytics}, an analytics service: nothing is reported,
 * each hit sent by a {@link Tracker} is recorded here and logged. There is one instance per
 * application. {@link #getSentScreenNames()} (not in the real API) lets the app's result be read.
 */
public class GoogleAnalytics {

    private static final String TAG = "GoogleAnalytics";
    private static final Map<Context, GoogleAnalytics> INSTANCES = new WeakHashMap<>();

    private final Context mContext;
    private final List<Map<String, String>> mHits = new ArrayList<>();

    private GoogleAnalytics(Context context) {
        mContext = context;
    }

    public static GoogleAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        synchronized (INSTANCES) {
            GoogleAnalytics analytics = INSTANCES.get(application);
            if (analytics == null) {
                analytics = new GoogleAnalytics(application);
                INSTANCES.put(application, analytics);
            }
            return analytics;
        }
    }

    /**
     * A tracker for a tracker configuration (an XML resource); the stand-in only names it in its
     * log.
     *
     * @throws android.content.res.Resources.NotFoundException if there is no such resource
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(this, mContext.getResources().getResourceEntryName(configResId));
    }

    synchronized void record(String trackerName, Map<String, String> hit) {
        mHits.add(Collections.unmodifiableMap(hit));
        Log.i(TAG, "hit on " + trackerName + " (recorded, not sent): " + hit);
    }

    /** The screen names of the screen-view hits sent so far, oldest first. */
    public synchronized List<String> getSentScreenNames() {
        List<String> names = new ArrayList<>();
        for (Map<String, String> hit : mHits) {
            if ("screenview".equals(hit.get(HitBuilders.HIT_TYPE))) {
                names.add(hit.get(Tracker.SCREEN_NAME));
            }
        }
        return names;
    }
}
