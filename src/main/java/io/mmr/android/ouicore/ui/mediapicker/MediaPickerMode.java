/*
 * Chooses whether the picker queries and returns images or videos.
 */
package io.mmr.android.ouicore.ui.mediapicker;

import java.io.Serializable;

public enum MediaPickerMode implements Serializable {
    IMAGE,
    VIDEO
}
