package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play services' analytics {@code Tracker}: keeps the parameters set on it (the
 * screen name) and sends hits, with those parameters added, to its {@link GoogleAnalytics}, which
 * records them instead of reporting them.
 */
public class Tracker {

    /** Screen name parameter, as in the Measurement Protocol. */
    static final String SCREEN_NAME = "&cd";

    private final GoogleAnalytics mAnalytics;
    private final String mName;
    private final Map<String, String> mParams = new HashMap<>();

    Tracker(GoogleAnalytics analytics, String name) {
        mAnalytics = analytics;
        mName = name;
    }

    /** The screen name attached to this tracker's later hits. */
    public void setScreenName(String screenName) {
        mParams.put(SCREEN_NAME, screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(mParams);
        hit.putAll(params);
        mAnalytics.record(mName, hit);
    }
}
