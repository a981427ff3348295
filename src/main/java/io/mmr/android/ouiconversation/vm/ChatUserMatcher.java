/*
 * Tells whether a user item is the chat target with the given id; null items and null or empty ids
 * never match.
 */
package io.mmr.android.ouiconversation.vm;

import io.mmr.android.ouicore.entity.UserItem;

final class ChatUserMatcher {

    private ChatUserMatcher() {
    }

    static boolean matches(UserItem item, String targetId) {
        return item != null
            && targetId != null
            && targetId.length() != 0
            && targetId.equals(item.getChatTargetId());
    }
}
