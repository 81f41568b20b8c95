/**
 * Stand-in for Airship's TagEditor: collects tag changes for this device's channel; they take
 * effect only when apply is called.
 */
package com.urbanairship.channel;

import androidx.annotation.NonNull;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagEditor {

    private final AirshipChannel channel;
    private final Set<String> toAdd = new LinkedHashSet<>();
    private final Set<String> toRemove = new LinkedHashSet<>();

    TagEditor(AirshipChannel channel) {
        this.channel = channel;
    }

    /** The later of an add and a remove of the same tag wins. */
    @NonNull
    public TagEditor addTag(@NonNull String tag) {
        toRemove.remove(tag);
        toAdd.add(tag);
        return this;
    }

    @NonNull
    public TagEditor removeTag(@NonNull String tag) {
        toAdd.remove(tag);
        toRemove.add(tag);
        return this;
    }

    public void apply() {
        channel.applyTagChanges(toAdd, toRemove);
    }
}
