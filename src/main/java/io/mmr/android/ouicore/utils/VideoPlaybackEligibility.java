/*
 * Auto-play is allowed only when the user selected the video, no overlay blocks playback, and
 * enough of it is visible.
 */
package io.mmr.android.ouicore.utils;

public final class VideoPlaybackEligibility {

    private VideoPlaybackEligibility() {
    }

    public static boolean canAutoPlay(boolean userSelected,
                                      boolean overlayBlocksPlayback,
                                      boolean visibleEnough) {
        return userSelected && !overlayBlocksPlayback && visibleEnough;
    }
}
