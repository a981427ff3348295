/*
 * Carries the picker's outcome, the mode in use and the chosen items, as a Serializable value that
 * extractResult reads back from an Intent extra.
 */
package io.mmr.android.ouicore.ui.mediapicker;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaPickerResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final MediaPickerMode activeMode;
    private final ArrayList<MediaPickerItem> items;

    public MediaPickerResult(@NonNull MediaPickerMode activeMode, @NonNull List<MediaPickerItem> items) {
        this.activeMode = activeMode;
        // Copies the caller's list so later changes to it leave the result unchanged. getItems
        // exposes only a read-only view.
        this.items = new ArrayList<>(items);
    }

    @NonNull
    public MediaPickerMode getActiveMode() {
        return activeMode;
    }

    @NonNull
    public List<MediaPickerItem> getItems() {
        return Collections.unmodifiableList(items);
    }
}
