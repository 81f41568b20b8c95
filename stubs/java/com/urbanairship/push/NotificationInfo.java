/**
 * Stand-in for Airship's NotificationInfo: a posted notification, that is the push it shows and
 * its notification id.
 */
package com.urbanairship.push;

import androidx.annotation.NonNull;

public class NotificationInfo {

    private final PushMessage message;
    private final int notificationId;

    public NotificationInfo(@NonNull PushMessage message, int notificationId) {
        this.message = message;
        this.notificationId = notificationId;
    }

    @NonNull
    public PushMessage getMessage() {
        return message;
    }

    public int getNotificationId() {
        return notificationId;
    }

    @Override
    public String toString() {
        return "NotificationInfo{alert=" + message.getAlert() + ", notificationId=" + notificationId + "}";
    }
}
