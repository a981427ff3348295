/*
 * Reads a media file's duration through Android's metadata retriever.
 */
package io.mmr.android.ouicore.utils;

import android.media.MediaMetadataRetriever;

/**
 * Reads facts about a local media file.
 */
public class MediaFileUtil {

    /**
     * The duration of a video or audio file in milliseconds, or 0 when it cannot be read.
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing key gives 0, and a non-numeric value throws NumberFormatException, which
            // is caught below and also gives 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // The retriever is released on every path, and a failure while releasing is
                // ignored so that it cannot replace the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
