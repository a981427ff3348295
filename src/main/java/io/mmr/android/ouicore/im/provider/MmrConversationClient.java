/*
 * Conversation-list contract: fetches the recent list or one conversation, changes pinned, muted
 * and unread state through Void callbacks, and pushes later changes to listeners. Listeners are
 * registered under a string key, and removeConversationListener takes that same key, so callers
 * must keep the key they used.
 */
package io.mmr.android.ouicore.im.provider;

import io.mmr.android.ouicore.im.provider.model.MmrChannel;
import io.mmr.android.ouicore.im.provider.model.MmrConversation;

import java.util.List;

public interface MmrConversationClient {
    void getRecentConversations(MmrCallback<List<MmrConversation>> callback);

    void getConversation(MmrChannel channel, MmrCallback<MmrConversation> callback);

    void setPinned(MmrChannel channel, boolean pinned, MmrCallback<Void> callback);

    void setMuted(MmrChannel channel, boolean muted, MmrCallback<Void> callback);

    void clearUnread(MmrChannel channel, MmrCallback<Void> callback);

    void addConversationListener(String key, ConversationListener listener);

    void removeConversationListener(String key);

    /**
     * Receives the updated conversation list and the combined unread count as separate
     * notifications.
     */
    interface ConversationListener {
        void onConversationsChanged(List<MmrConversation> conversations);

        void onTotalUnreadChanged(int totalUnread);
    }
}
