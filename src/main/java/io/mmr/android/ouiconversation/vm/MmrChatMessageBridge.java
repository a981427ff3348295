/*
 * Connects one chat screen to the message client, scoped to a single channel: the peer user for a
 * one-to-one chat or the group for a group chat. History loads, send results and live listener
 * events all pass through filterCurrent, which drops messages on other channels, and are then
 * mapped to UI Message objects before they reach the caller's HistoryCallback. The listener is
 * registered under a key derived from the channel, and unregisterListener removes it by that same
 * key. When the id needed for the chat kind is empty there is no channel: history returns an empty
 * list, sends report error -1 and the listener calls do nothing.
 */
package io.mmr.android.ouiconversation.vm;

import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.provider.MmrCallback;
import io.mmr.android.ouicore.im.provider.MmrMessageClient;
import io.mmr.android.ouicore.im.provider.model.MmrChannel;
import io.mmr.android.ouicore.im.provider.model.MmrMessage;

import java.util.ArrayList;
import java.util.List;

public class MmrChatMessageBridge {

    public interface HistoryCallback {
        void onMessages(List<Message> messages);
    }

    public interface ErrorCallback {
        void onError(int code, String msg);
    }

    private final MmrMessageClient messageClient;
    private final String userId;
    private final String groupId;
    private final boolean singleChat;
    /**
     * Built once from the channel; it is empty when there is no channel, which turns listener
     * registration and removal into no-ops.
     */
    private final String listenerKey;

    public MmrChatMessageBridge(MmrMessageClient messageClient, String userId, String groupId, boolean groupChat) {
        this.messageClient = messageClient;
        this.userId = userId == null ? "" : userId;
        this.groupId = groupId == null ? "" : groupId;
        this.singleChat = !groupChat;
        // channel() reads userId, groupId and singleChat, so these must be assigned first; for
        // example, a group chat with groupId "g1" gives the key "chat:g1:2".
        MmrChannel channel = channel();
        this.listenerKey = channel == null ? "" :
            "chat:" + channel.channelId + ":" + channel.channelType;
    }

    // Channel type 1 is a one-to-one chat, 2 a group chat.
    public MmrChannel channel() {
        if (singleChat) {
            // Only the id matching the chat kind counts; a group chat that has a userId but no
            // groupId still has no channel.
            return isEmpty(userId) ? null : new MmrChannel(userId, 1);
        }
        return isEmpty(groupId) ? null : new MmrChannel(groupId, 2);
    }

    public void loadHistory(
        MmrMessage startMessage,
        int count,
        HistoryCallback success,
        ErrorCallback error
    ) {
        MmrChannel channel = channel();
        // A missing channel is reported through success as an empty history, not as an error.
        if (channel == null) {
            if (success != null) {
                success.onMessages(new ArrayList<>());
            }
            return;
        }
        messageClient.getHistoryMessages(
            channel,
            startMessage,
            count,
            new MmrCallback<List<MmrMessage>>() {
                @Override
                public void onSuccess(List<MmrMessage> data) {
                    if (success != null) {
                        // The client's list is filtered before mapping, so messages from other
                        // channels never reach the UI; a null list gives an empty result.
                        success.onMessages(MmrMessageUiMapper.toOpenImMessages(filterCurrent(data)));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (error != null) {
                        error.onError(code, msg);
                    }
                }
            }
        );
    }

    public void registerListener(HistoryCallback callback) {
        if (isEmpty(listenerKey)) {
            return;
        }
        messageClient.addMessageListener(listenerKey, new MmrMessageClient.MessageListener() {
            @Override
            public void onNewMessages(List<MmrMessage> messages) {
                List<MmrMessage> filtered = filterCurrent(messages);
                // Batches left empty by filtering are not forwarded, so live events never deliver
                // an empty list.
                if (!filtered.isEmpty() && callback != null) {
                    callback.onMessages(MmrMessageUiMapper.toOpenImMessages(filtered));
                }
            }

            @Override
            public void onMessageChanged(MmrMessage message) {
                // A changed message is wrapped in a one-item list so it can use the same filter
                // and mapper; it is dropped silently if it belongs to another channel.
                List<MmrMessage> list = new ArrayList<>();
                list.add(message);
                List<MmrMessage> filtered = filterCurrent(list);
                if (!filtered.isEmpty() && callback != null) {
                    callback.onMessages(MmrMessageUiMapper.toOpenImMessages(filtered));
                }
            }

            // Deletion events are received but not forwarded to the callback.
            @Override
            public void onMessageDeleted(MmrChannel channel, String messageId) {
            }
        });
    }

    public void sendText(String text, HistoryCallback success, ErrorCallback error) {
        MmrChannel channel = channel();
        if (channel == null) {
            if (error != null) {
                // Unlike loadHistory, a send with no channel is reported as an error with code -1.
                error.onError(-1, "channel is null");
            }
            return;
        }
        messageClient.sendText(channel, text, new MmrCallback<MmrMessage>() {
            @Override
            public void onSuccess(MmrMessage data) {
                List<MmrMessage> list = new ArrayList<>();
                list.add(data);
                if (success != null) {
                    success.onMessages(MmrMessageUiMapper.toOpenImMessages(filterCurrent(list)));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (error != null) {
                    error.onError(code, msg);
                }
            }
        });
    }

    public void sendMessage(MmrMessage message, HistoryCallback success, ErrorCallback error) {
        if (message == null) {
            if (error != null) {
                error.onError(-1, "message is null");
            }
            return;
        }
        // A message with no channel is addressed to this chat by writing into the caller's object;
        // if this bridge has no channel either, the channel stays null when the message is sent.
        if (message.channel == null) {
            message.channel = channel();
        }
        messageClient.sendMessage(message, new MmrCallback<MmrMessage>() {
            @Override
            public void onSuccess(MmrMessage data) {
                List<MmrMessage> list = new ArrayList<>();
                list.add(data);
                if (success != null) {
                    // If the sent message comes back on another channel, filtering leaves success
                    // with an empty list.
                    success.onMessages(MmrMessageUiMapper.toOpenImMessages(filterCurrent(list)));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (error != null) {
                    error.onError(code, msg);
                }
            }
        });
    }

    public void unregisterListener() {
        if (!isEmpty(listenerKey)) {
            messageClient.removeMessageListener(listenerKey);
        }
    }

    // Keeps only the messages that belong to this chat's channel.
    private List<MmrMessage> filterCurrent(List<MmrMessage> messages) {
        List<MmrMessage> filtered = new ArrayList<>();
        MmrChannel channel = channel();
        if (channel == null || messages == null) {
            return filtered;
        }
        for (MmrMessage message : messages) {
            // Channels are compared with hasSameIdentity against this chat's channel, which is
            // rebuilt from the final fields on each call.
            if (message != null && channel.hasSameIdentity(message.channel)) {
                filtered.add(message);
            }
        }
        return filtered;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
