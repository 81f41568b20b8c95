/**
 * Stand-in for Airship's AirshipChannel: this device's registration with the push service, kept
 * in memory. It holds the device's tags, which the service uses to choose who gets a push.
 */
package com.urbanairship.channel;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class AirshipChannel {

    private final Set<String> tags = new HashSet<>();
    private final List<AirshipChannelListener> channelListeners = new ArrayList<>();
    private String channelId;

    public void addChannelListener(@NonNull AirshipChannelListener listener) {
        channelListeners.add(listener);
    }

    /** A copy of this device's tags. */
    @NonNull
    public Set<String> getTags() {
        return new HashSet<>(tags);
    }

    /** An editor whose tag changes take effect when it is applied. */
    @NonNull
    public TagEditor editTags() {
        return new TagEditor(this);
    }

    /** Called by takeOff: gives the channel its id and tells the listeners. */
    public void create() {
        if (channelId != null) {
            return;
        }
        channelId = UUID.randomUUID().toString();
        for (AirshipChannelListener listener : new ArrayList<>(channelListeners)) {
            listener.onChannelCreated(channelId);
        }
    }

    /** Called by TagEditor.apply: the listeners hear of an update when the tags changed. */
    void applyTagChanges(Set<String> toAdd, Set<String> toRemove) {
        // TagEditor keeps the two sets apart, so either change is a real one.
        boolean changed = tags.removeAll(toRemove) | tags.addAll(toAdd);
        if (changed && channelId != null) {
            for (AirshipChannelListener listener : new ArrayList<>(channelListeners)) {
                listener.onChannelUpdated(channelId);
            }
        }
    }
}
