/**
 * Stand-in for Airship's PushManager: keeps whether user notifications are on and the listeners,
 * and hands pushes to them. There is no push service here: deliverPush stands for the service
 * delivering a push to this device, and openNotification for the user tapping its notification.
 */
package com.urbanairship.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.urbanairship.push.notifications.NotificationProvider;

import java.util.ArrayList;
import java.util.List;

public class PushManager {

    private boolean userNotificationsEnabled;
    private NotificationListener notificationListener;
    private final List<PushListener> pushListeners = new ArrayList<>();
    private int lastNotificationId;

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    /** Nothing vibrates here, so this has no effect. */
    public void setVibrateEnabled(boolean enabled) {
    }

    public void setNotificationListener(@Nullable NotificationListener listener) {
        notificationListener = listener;
    }

    /** No notification is built here, so the provider is not used. */
    public void setNotificationProvider(@Nullable NotificationProvider provider) {
    }

    public void addPushListener(@NonNull PushListener listener) {
        pushListeners.add(listener);
    }

    /**
     * Stands for the push service delivering a push to this device. A push with an alert posts a
     * notification when user notifications are enabled (the notification listener hears of it
     * with the next notification id); then every push listener receives the push.
     */
    public void deliverPush(@NonNull PushMessage message) {
        boolean notificationPosted = userNotificationsEnabled && message.getAlert() != null;
        if (notificationPosted && notificationListener != null) {
            notificationListener.onNotificationPosted(new NotificationInfo(message, ++lastNotificationId));
        }
        for (PushListener listener : new ArrayList<>(pushListeners)) {
            listener.onPushReceived(message, notificationPosted);
        }
    }

    /**
     * Stands for the user tapping a posted notification: the notification listener hears of it.
     * Airship's own launch of the app, when the listener leaves the tap to it, is not done here.
     */
    public void openNotification(@NonNull NotificationInfo notification) {
        if (notificationListener != null) {
            notificationListener.onNotificationOpened(notification);
        }
    }
}
