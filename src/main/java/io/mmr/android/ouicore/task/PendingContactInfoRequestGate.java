/*
 * Lets only one request run per user id. tryStart returns true only when the id was not already in
 * the concurrent set, and finish removes it so a later tryStart can succeed. Null or empty ids
 * never start.
 */
package io.mmr.android.ouicore.task;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class PendingContactInfoRequestGate {
    private final Set<String> pendingUserIds = ConcurrentHashMap.newKeySet();

    boolean tryStart(String userId) {
        if (isEmpty(userId)) {
            return false;
        }
        return pendingUserIds.add(userId);
    }

    void finish(String userId) {
        if (!isEmpty(userId)) {
            pendingUserIds.remove(userId);
        }
    }

    private boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
