/*
 * Appends to a playback queue the broadcast items whose session IDs are not already playing or
 * queued. The IDs come from a caller-supplied provider.
 */
package io.mmr.android.ouicore.task;

import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

public final class VoiceBroadcastQueueCoordinator {

    private VoiceBroadcastQueueCoordinator() {
    }

    public interface SessionIdProvider<T> {
        String getSessionId(T item);
    }

    public static <T> void appendMissing(Queue<T> queue, List<T> broadcastList, String currentPlayId,
                                         SessionIdProvider<T> sessionIdProvider) {
        if (queue == null || broadcastList == null || broadcastList.isEmpty() || sessionIdProvider == null) {
            return;
        }

        // The set is seeded with the current playing ID and every queued ID, so none of them is
        // added again.
        Set<String> queuedSessionIds = new HashSet<>();
        if (currentPlayId != null && !currentPlayId.isEmpty()) {
            queuedSessionIds.add(currentPlayId);
        }
        for (T queuedItem : queue) {
            String sessionId = sessionIdProvider.getSessionId(queuedItem);
            if (sessionId != null && !sessionId.isEmpty()) {
                queuedSessionIds.add(sessionId);
            }
        }

        for (T broadcastItem : broadcastList) {
            String sessionId = sessionIdProvider.getSessionId(broadcastItem);
            // Items with a null or empty ID are never added. Each added ID is recorded, so
            // duplicates within broadcastList go in once, in list order. Example: queue [A],
            // current B, list [A, B, C, C] gives queue [A, C].
            if (sessionId == null || sessionId.isEmpty() || queuedSessionIds.contains(sessionId)) {
                continue;
            }
            queue.add(broadcastItem);
            queuedSessionIds.add(sessionId);
        }
    }
}
