/**
 * Stand-in for Airship's AirshipNotificationProvider: the default notification provider, built
 * from the app's context and config options (which carry the notification icon and colour). It
 * only holds them.
 */
package com.urbanairship.push.notifications;

import android.content.Context;

import androidx.annotation.NonNull;

import com.urbanairship.AirshipConfigOptions;

public class AirshipNotificationProvider implements NotificationProvider {

    private final Context context;
    private final AirshipConfigOptions configOptions;

    public AirshipNotificationProvider(@NonNull Context context, @NonNull AirshipConfigOptions configOptions) {
        this.context = context;
        this.configOptions = configOptions;
    }
}
