/*
 * Counts requests per moment so that only the newest response gets applied. next starts at 1 and
 * increments, and invalidate bumps the counter too: next(5) gives 1, then invalidate(5) makes
 * isLatest(5, 1) false. An unknown moment is never latest.
 */
package io.mmr.android.ouicore.ui;

import java.util.HashMap;
import java.util.Map;

final class MomentLikeListRequestTracker {

    private final Map<Integer, Integer> requestVersions = new HashMap<>();

    int next(int momentId) {
        Integer current = requestVersions.get(momentId);
        int next = current == null ? 1 : current + 1;
        requestVersions.put(momentId, next);
        return next;
    }

    void invalidate(int momentId) {
        next(momentId);
    }

    boolean isLatest(int momentId, int requestVersion) {
        Integer current = requestVersions.get(momentId);
        return current != null && current == requestVersion;
    }
}
