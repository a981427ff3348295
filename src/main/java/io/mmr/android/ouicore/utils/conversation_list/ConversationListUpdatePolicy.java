/*
 * Pure decision rules for merging an incoming conversation row into a stored one, working on the
 * TEXT values the table holds; unparseable numbers fall back to defaults instead of throwing.
 */
package io.mmr.android.ouicore.utils.conversation_list;

final class ConversationListUpdatePolicy {

    private ConversationListUpdatePolicy() {
    }

    static boolean shouldReplaceExisting(
            String existingTimestamp,
            String existingId,
            String incomingTimestamp,
            String incomingId
    ) {
        // An incoming row without an id never replaces one that has an id; otherwise the later or
        // equal timestamp wins, so "1700" replaces "1700" and a non-numeric timestamp counts as 0.
        if (isEmpty(incomingId) && !isEmpty(existingId)) return false;
        return parseLong(incomingTimestamp) >= parseLong(existingTimestamp);
    }

    static boolean shouldSyncProvidedUnreadCount(int localUnreadCount, String providedUnreadCount) {
        int providedCount = parseInt(providedUnreadCount, -1);
        // Only a smaller, valid count is synced: local 5 with "3" gives true, while "5" or "x"
        // (parsed as -1) gives false.
        return providedCount >= 0 && providedCount < localUnreadCount;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception ignored) {
            return 0;
        }
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception ignored) {
            return fallback;
        }
    }
}
