/**
 * Stand-in for Airship's UAirship: the push service's entry point, built in memory by takeOff.
 * Each takeOff makes a new shared instance, so every Application object gets a fresh one.
 */
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;

public class UAirship {

    /** Called once takeOff has built the shared instance. */
    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private static UAirship sharedAirship;
    private static Application application;

    private final AirshipConfigOptions options;
    private final PushManager pushManager = new PushManager();
    private final AirshipChannel channel = new AirshipChannel();

    private UAirship(AirshipConfigOptions options) {
        this.options = options;
    }

    /**
     * Builds the shared instance and calls the callback with it right away; then this device's
     * channel is created, so listeners added in the callback hear of it.
     */
    public static void takeOff(Application app, AirshipConfigOptions options, OnReadyCallback callback) {
        application = app;
        sharedAirship = new UAirship(options);
        if (callback != null) {
            callback.onAirshipReady(sharedAirship);
        }
        sharedAirship.channel.create();
    }

    public static UAirship shared() {
        if (sharedAirship == null) {
            throw new IllegalStateException("takeOff must be called before shared()");
        }
        return sharedAirship;
    }

    public static Context getApplicationContext() {
        if (application == null) {
            throw new IllegalStateException("takeOff must be called before getApplicationContext()");
        }
        return application.getApplicationContext();
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }
}
