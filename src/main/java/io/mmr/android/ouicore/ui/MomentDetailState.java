/*
 * Classifies the result of fetching a single moment for display. An error yields NETWORK_ERROR
 * even when items are present. Otherwise, CONTENT needs exactly one non-null item whose id equals
 * the requested positive id, and every other case is UNAVAILABLE, e.g. asking for 7 and getting
 * one item with id 8. Only CONTENT carries an item.
 */
package io.mmr.android.ouicore.ui;

import io.mmr.android.ouicore.entity.VideoItem;

import java.util.List;

public final class MomentDetailState {

    public enum Kind {
        CONTENT,
        UNAVAILABLE,
        NETWORK_ERROR
    }

    public final Kind kind;
    public final VideoItem item;

    private MomentDetailState(Kind kind, VideoItem item) {
        this.kind = kind;
        this.item = item;
    }

    public static MomentDetailState fromResponse(int momentId, List<VideoItem> items, Throwable error) {
        if (error != null) {
            return new MomentDetailState(Kind.NETWORK_ERROR, null);
        }

        if (momentId <= 0
                || items == null
                || items.size() != 1
                || items.get(0) == null
                || items.get(0).getId() != momentId) {
            return new MomentDetailState(Kind.UNAVAILABLE, null);
        }

        return new MomentDetailState(Kind.CONTENT, items.get(0));
    }
}
