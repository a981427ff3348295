/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.entity.WKSyncChat;

/** Asked by the SDK to fetch the conversations changed since a version, with their new messages. */
public interface ISyncConversationChat {
    void syncConversationChat(String lastMsgSeqs, int msgCount, long version, ISyncConversationChatBack back);

    interface ISyncConversationChatBack {
        void onBack(WKSyncChat syncChat);
    }
}
