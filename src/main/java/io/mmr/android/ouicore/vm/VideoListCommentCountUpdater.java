/*
 * Writes a new comment count into the first item of a video list whose id matches. A null or empty
 * list, or a list with no match, is left unchanged, and null items are skipped.
 */
package io.mmr.android.ouicore.vm;

import io.mmr.android.ouicore.entity.VideoItem;

import java.util.List;

final class VideoListCommentCountUpdater {

    private VideoListCommentCountUpdater() {
    }

    static void update(List<VideoItem> videoList, int videoId, int count) {
        if (videoList == null || videoList.isEmpty()) {
            return;
        }
        for (VideoItem item : videoList) {
            if (item != null && item.getId() == videoId) {
                item.setReviewNum(count);
                return;
            }
        }
    }
}
