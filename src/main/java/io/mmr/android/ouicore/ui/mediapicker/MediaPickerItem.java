/*
 * Serializable record of one picked or shot media file: its type, optional local path, optional
 * content URI string, display name, timestamp and duration. getSelectionKey gives the identity
 * used for selection matching and numbering.
 */
package io.mmr.android.ouicore.ui.mediapicker;

import android.net.Uri;

import java.io.Serializable;

public class MediaPickerItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final MediaPickerMode mediaType;
    private final String localPath;
    private final String contentUriString;
    private final String displayName;
    private final long timestamp;
    private final long durationMs;

    public MediaPickerItem(
            MediaPickerMode mediaType,
            String localPath,
            String contentUriString,
            String displayName,
            long timestamp,
            long durationMs) {
        this.mediaType = mediaType;
        this.localPath = localPath;
        this.contentUriString = contentUriString;
        this.displayName = displayName;
        this.timestamp = timestamp;
        this.durationMs = durationMs;
    }

    public MediaPickerMode getMediaType() {
        return mediaType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getContentUriString() {
        return contentUriString;
    }

    /**
     * Parses again on each call; returns null when no URI string is stored, as for camera items.
     */
    public Uri getContentUri() {
        return contentUriString == null ? null : Uri.parse(contentUriString);
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public String getSelectionKey() {
        // Prefers a non-empty content URI, then the local path, then an empty string; e.g. a
        // camera item with only a path is keyed by that path.
        if (contentUriString != null && contentUriString.length() > 0) {
            return contentUriString;
        }
        return localPath == null ? "" : localPath;
    }
}
