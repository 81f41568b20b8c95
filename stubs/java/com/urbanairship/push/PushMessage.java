/**
 * Stand-in for Airship's PushMessage: a received push, read from the Bundle it arrived in. Each
 * getter returns the bundle's value under the push service's key, or null when it is absent.
 */
package com.urbanairship.push;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PushMessage {

    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_SEND_ID = "com.urbanairship.push.PUSH_ID";
    public static final String EXTRA_PUSH_ID = "com.urbanairship.push.CANONICAL_PUSH_ID";
    public static final String EXTRA_CATEGORY = "com.urbanairship.category";
    public static final String EXTRA_INTERACTIVE_ACTIONS = "com.urbanairship.interactive_actions";
    public static final String EXTRA_INTERACTIVE_TYPE = "com.urbanairship.interactive_type";
    public static final String EXTRA_METADATA = "com.urbanairship.metadata";
    public static final String EXTRA_PUBLIC_NOTIFICATION = "com.urbanairship.public_notification";
    public static final String EXTRA_RICH_PUSH_ID = "_uamid";

    private final Bundle pushBundle;

    public PushMessage(@NonNull Bundle pushBundle) {
        this.pushBundle = new Bundle(pushBundle);
    }

    /** The bundle's string under key, or defaultValue when there is none. */
    public String getExtra(@NonNull String key, @Nullable String defaultValue) {
        String value = pushBundle.getString(key);
        return value == null ? defaultValue : value;
    }

    @Nullable
    public String getAlert() {
        return pushBundle.getString(EXTRA_ALERT);
    }

    @Nullable
    public String getSendId() {
        return pushBundle.getString(EXTRA_SEND_ID);
    }

    @Nullable
    public String getCanonicalPushId() {
        return pushBundle.getString(EXTRA_PUSH_ID);
    }

    @Nullable
    public String getCategory() {
        return pushBundle.getString(EXTRA_CATEGORY);
    }

    @Nullable
    public String getInteractiveActionsPayload() {
        return pushBundle.getString(EXTRA_INTERACTIVE_ACTIONS);
    }

    @Nullable
    public String getInteractiveNotificationType() {
        return pushBundle.getString(EXTRA_INTERACTIVE_TYPE);
    }

    @Nullable
    public String getMetadata() {
        return pushBundle.getString(EXTRA_METADATA);
    }

    @Nullable
    public String getPublicNotificationPayload() {
        return pushBundle.getString(EXTRA_PUBLIC_NOTIFICATION);
    }

    @Nullable
    public String getRichPushMessageId() {
        return pushBundle.getString(EXTRA_RICH_PUSH_ID);
    }

    /** A copy of the bundle the push arrived in. */
    @NonNull
    public Bundle getPushBundle() {
        return new Bundle(pushBundle);
    }
}
