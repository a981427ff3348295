/*
 * Decides how a search page combines with the shown results. merge builds a new list that keeps
 * the current items only for a load-more and then appends the next page, treating null lists as
 * empty. A failure clears results only for a fresh search, not for a load-more.
 */
package io.mmr.android.ouicore.vm;

import io.mmr.android.ouicore.entity.VideoItem;

import java.util.ArrayList;
import java.util.List;

final class MomentsSearchResultPolicy {
    private MomentsSearchResultPolicy() {
    }

    static List<VideoItem> merge(List<VideoItem> currentItems, List<VideoItem> nextItems, boolean loadMore) {
        List<VideoItem> result = new ArrayList<>();
        if (loadMore && currentItems != null) {
            result.addAll(currentItems);
        }
        if (nextItems != null) {
            result.addAll(nextItems);
        }
        return result;
    }

    static boolean shouldClearResultsOnFailure(boolean loadMore) {
        return !loadMore;
    }
}
