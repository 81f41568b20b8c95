package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Play services' analytics {@code HitBuilders}: builds the parameters of a hit. */
public class HitBuilders {

    /** Hit type parameter, as in the Measurement Protocol. */
    static final String HIT_TYPE = "&t";

    /** A screen view hit; the screen's name comes from the tracker. */
    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put(HIT_TYPE, "screenview");
            return hit;
        }
    }
}
