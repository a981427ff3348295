/*
 * Merges a cached conversation list with fresh MMR conversation projections, and returns a new
 * list without changing either input. Entries are keyed by channel key, and a projection replaces
 * any cached entry with the same key. Entries that have no projection are kept only when their
 * key, derived from the IM conversation info, does not clash with a projected key. Projected
 * entries are sorted and placed first, and the remaining cached entries follow in their original
 * order.
 */
package io.mmr.android.ouicore.vm;

import io.mmr.android.ouicore.entity.MsgConversation;
import io.mmr.android.ouicore.im.model.ConversationInfo;
import io.mmr.android.ouicore.im.provider.model.MmrChannel;
import io.mmr.android.ouicore.im.provider.model.MmrConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

final class MmrConversationListUpdater {
    private MmrConversationListUpdater() {
    }

    static List<MsgConversation> merge(List<MsgConversation> oldList, List<MmrConversation> mmrConversations) {
        // OpenIM conversations are treated as cache; the MMR projection wins for identical channels.
        LinkedHashMap<String, MsgConversation> mergedByKey = new LinkedHashMap<>();
        // Collects old entries, including null ones, that have no projection key.
        List<MsgConversation> unprojected = new ArrayList<>();
        if (oldList != null) {
            for (MsgConversation item : oldList) {
                String key = keyOf(item == null ? null : item.mmrConversation);
                if (key != null) {
                    // If two old entries share a key, the later one wins. Order here does not
                    // matter, because the projected entries are sorted afterwards.
                    mergedByKey.put(key, item);
                } else {
                    unprojected.add(item);
                }
            }
        }
        if (mmrConversations != null) {
            for (MmrConversation projection : mmrConversations) {
                String key = keyOf(projection);
                if (key != null) {
                    // A new MsgConversation built from the projection replaces any old entry under
                    // the same key.
                    mergedByKey.put(key, new MsgConversation(projection));
                }
            }
        }
        // A cached entry is dropped when its key from the conversation info matches a projected
        // key. For example, group "g1" maps to buildKey("g1", 2), and it is removed if a
        // projection has that same key.
        unprojected.removeIf(item -> mergedByKey.containsKey(keyOf(item)));
        List<MsgConversation> merged = new ArrayList<>(mergedByKey.values());
        // Only the keyed entries are sorted. The unprojected ones are appended unsorted after
        // them.
        Collections.sort(merged, projectComparator());
        merged.addAll(unprojected);
        return merged;
    }

    /**
     * Entries without a projection sort last. Among the rest, pinned entries come first, then
     * entries with unread messages, then the newest last message. For example, two unpinned unread
     * entries with timestamps 100 and 200 come out as 200, then 100.
     */
    private static Comparator<MsgConversation> projectComparator() {
        return (left, right) -> {
            MmrConversation l = left == null ? null : left.mmrConversation;
            MmrConversation r = right == null ? null : right.mmrConversation;
            if (l == null && r == null) {
                return 0;
            }
            if (l == null) {
                return 1;
            }
            if (r == null) {
                return -1;
            }
            if (l.pinned != r.pinned) {
                return l.pinned ? -1 : 1;
            }
            boolean lu = l.unreadCount > 0;
            boolean ru = r.unreadCount > 0;
            if (lu != ru) {
                return lu ? -1 : 1;
            }
            return Long.compare(r.lastMessageTimestamp, l.lastMessageTimestamp);
        };
    }

    private static String keyOf(MmrConversation conversation) {
        // A projection without a channel has no key, so merge leaves it out.
        return conversation == null || conversation.channel == null ? null : conversation.getKey();
    }

    private static String keyOf(MsgConversation item) {
        if (item == null) {
            return null;
        }
        String projectionKey = keyOf(item.mmrConversation);
        if (projectionKey != null) {
            return projectionKey;
        }
        ConversationInfo info = item.conversationInfo;
        if (info == null) {
            return null;
        }
        // A group id always gives a key with type 2. A user id gives type 2 when the conversation
        // type is 2 or 3, and type 1 otherwise.
        if (info.getGroupID() != null && info.getGroupID().length() > 0) {
            return MmrChannel.buildKey(info.getGroupID(), 2);
        }
        if (info.getUserID() != null && info.getUserID().length() > 0) {
            int type = info.getConversationType();
            return MmrChannel.buildKey(info.getUserID(), type == 2 || type == 3 ? 2 : 1);
        }
        return null;
    }
}
