/*
 * Returns true only when the message has a non-empty group id but no GroupInfo was found for it,
 * which tells the caller to use its fallback path.
 */
package io.mmr.android.ouicore.task;

import io.mmr.android.ouicore.entity.GroupInfo;
import io.mmr.android.ouicore.im.model.Message;

final class BatchGroupConversationFallbackPolicy {
    private BatchGroupConversationFallbackPolicy() {
    }

    static boolean shouldFallback(Message message, GroupInfo groupInfo) {
        return message != null
                && message.getGroupID() != null
                && message.getGroupID().length() > 0
                && groupInfo == null;
    }
}
