/**
 * Stand-in for Airship's AirshipChannelListener: told when this device's channel is created and
 * when it changes.
 */
package com.urbanairship.channel;

import androidx.annotation.NonNull;

public interface AirshipChannelListener {

    void onChannelCreated(@NonNull String channelId);

    void onChannelUpdated(@NonNull String channelId);
}
