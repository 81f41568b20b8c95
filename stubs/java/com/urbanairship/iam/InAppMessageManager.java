/**
 * Stand-in for Airship's InAppMessageManager: keeps the least time between two in-app messages.
 * No in-app messages are shown here.
 */
package com.urbanairship.iam;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class InAppMessageManager {

    private long displayIntervalMs;

    public void setDisplayInterval(long time, @NonNull TimeUnit timeUnit) {
        displayIntervalMs = timeUnit.toMillis(time);
    }

    /** The display interval in milliseconds. */
    public long getDisplayInterval() {
        return displayIntervalMs;
    }
}
