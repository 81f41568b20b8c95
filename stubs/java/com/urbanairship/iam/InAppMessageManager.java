/**
 * Stand-in for Airship's InAppMessageManager. No in-app messages are shown here, so the least
 * time between two of them has no effect.
 */
package com.urbanairship.iam;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class InAppMessageManager {

    public void setDisplayInterval(long time, @NonNull TimeUnit timeUnit) {
    }
}
