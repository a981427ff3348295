/*
 * Message contract: loads history, sends, revokes, deletes and marks read, with each result
 * delivered through MmrCallback. Incoming changes reach MessageListeners registered under a string
 * key.
 */
package io.mmr.android.ouicore.im.provider;

import io.mmr.android.ouicore.im.provider.model.MmrChannel;
import io.mmr.android.ouicore.im.provider.model.MmrMessage;

import java.util.List;

public interface MmrMessageClient {
    interface MessageListener {
        void onNewMessages(List<MmrMessage> messages);

        void onMessageChanged(MmrMessage message);

        /**
         * A deletion is identified by channel and client message number rather than by a full
         * message object.
         */
        void onMessageDeleted(MmrChannel channel, String clientMsgNo);
    }

    /**
     * startMessage anchors the page of history, and limit caps how many messages are returned.
     */
    void getHistoryMessages(MmrChannel channel, MmrMessage startMessage, int limit,
            MmrCallback<List<MmrMessage>> callback);

    void sendMessage(MmrMessage message, MmrCallback<MmrMessage> callback);

    void sendText(MmrChannel channel, String text, MmrCallback<MmrMessage> callback);

    void revokeMessage(MmrChannel channel, MmrMessage message, MmrCallback<Void> callback);

    void deleteMessage(MmrChannel channel, MmrMessage message, MmrCallback<Void> callback);

    void markMessagesRead(MmrChannel channel, List<String> messageIds, MmrCallback<Void> callback);

    void addMessageListener(String key, MessageListener listener);

    void removeMessageListener(String key);
}
