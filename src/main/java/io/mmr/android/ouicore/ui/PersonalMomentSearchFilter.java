/*
 * Filters a list of video items by a free-text query, keeping those whose message or title
 * contains the trimmed query, compared case-insensitively under the root locale.
 */
package io.mmr.android.ouicore.ui;

import io.mmr.android.ouicore.entity.VideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class PersonalMomentSearchFilter {
    private PersonalMomentSearchFilter() {
    }

    static List<VideoItem> filter(List<VideoItem> source, String query) {
        if (source == null || source.isEmpty()) return Collections.emptyList();
        String normalizedQuery = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        // A blank or null query returns a new list holding every source item, nulls included.
        if (normalizedQuery.isEmpty()) return new ArrayList<>(source);

        List<VideoItem> result = new ArrayList<>();
        for (VideoItem item : source) {
            // Null entries are skipped; e.g. query " Tree " matches a title "Old tree".
            if (item == null) continue;
            if (contains(item.getMsg(), normalizedQuery) || contains(item.getTitle(), normalizedQuery)) {
                result.add(item);
            }
        }
        return result;
    }

    private static boolean contains(String value, String query) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(query);
    }
}
