/**
 * Stand-in for Airship's PushListener: told of every push that arrives.
 */
package com.urbanairship.push;

import androidx.annotation.NonNull;

public interface PushListener {

    void onPushReceived(@NonNull PushMessage message, boolean notificationPosted);
}
