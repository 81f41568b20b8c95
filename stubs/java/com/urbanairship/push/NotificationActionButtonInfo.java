/**
 * Stand-in for Airship's NotificationActionButtonInfo: the action button of a notification that
 * the user tapped.
 */
package com.urbanairship.push;

import androidx.annotation.NonNull;

public class NotificationActionButtonInfo {

    private final String buttonId;
    private final boolean foreground;

    public NotificationActionButtonInfo(@NonNull String buttonId, boolean foreground) {
        this.buttonId = buttonId;
        this.foreground = foreground;
    }

    @Override
    public String toString() {
        return "NotificationActionButtonInfo{buttonId=" + buttonId + ", foreground=" + foreground + "}";
    }
}
