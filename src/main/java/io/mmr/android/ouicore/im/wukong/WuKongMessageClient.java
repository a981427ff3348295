/*
 * Adapts the provider-neutral message client to the WuKongIM SDK. Public calls check or fill in
 * provider messages, convert content through WuKongModelMapper and pass the work to a Gateway. The
 * default gateway wraps the SDK's MsgManager, and a package-private constructor accepts any other
 * gateway. Data coming back arrives through the gateway as MessageValues and becomes provider
 * messages, with the stored uid deciding each message's direction. This covers history pages, new
 * messages, refreshes and send updates. Listeners are registered under a key, and
 * removeMessageListener needs that same key to detach all three SDK listeners it created.
 */
package io.mmr.android.ouicore.im.wukong;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.interfaces.IGetOrSyncHistoryMsgBack;
import com.xinbida.wukongim.manager.MsgManager;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import io.mmr.android.ouicore.im.provider.MmrCallback;
import io.mmr.android.ouicore.im.provider.MmrMessageClient;
import io.mmr.android.ouicore.im.provider.model.MmrChannel;
import io.mmr.android.ouicore.im.provider.model.MmrMessage;
import io.mmr.android.ouicore.im.provider.model.MmrMessageContent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WuKongMessageClient implements MmrMessageClient {

    /**
     * Error code reported for a null message or missing channel, and for the operations this
     * client does not carry out (read receipts and revoke).
     */
    private static final int ERROR_UNSUPPORTED = -1;
    private static final int PULL_MODE_DOWN = 0;

    /**
     * Seam over the SDK message manager that works in provider channels and mapper MessageValues,
     * so the client logic can run against an implementation other than the SDK singleton.
     */
    interface Gateway {
        void sendMessage(WKMessageContent content, MmrChannel channel, String clientMsgNo);

        void getHistoryMessages(MmrChannel channel, MmrMessage anchor, int count, HistoryCallback callback);

        void deleteMessage(MmrMessage message);

        void addNewMessageListener(String key, NewMessageListener listener);

        void removeNewMessageListener(String key);

        void addRefreshMessageListener(String key, RefreshMessageListener listener);

        void removeRefreshMessageListener(String key);

        void addSendMessageCallback(String key, RefreshMessageListener listener);

        void removeSendMessageCallback(String key);
    }

    /**
     * Uid of the current user: it is stamped as sender on outgoing messages and compared with
     * sender ids to decide the direction of incoming ones.
     */
    private final String currentUid;
    private final Gateway gateway;

    public WuKongMessageClient(String currentUid) {
        // Fetches the message manager from the WKIM singleton once, at construction; the gateway
        // keeps that instance for the client's lifetime.
        this(currentUid, new SdkGateway(WKIM.getInstance().getMsgManager()));
    }

    /**
     * Package-private so a different Gateway can be supplied; neither argument is checked for
     * null.
     */
    WuKongMessageClient(String currentUid, Gateway gateway) {
        this.currentUid = currentUid;
        this.gateway = gateway;
    }

    @Override
    public void sendMessage(MmrMessage message, MmrCallback<MmrMessage> callback) {
        // With a null message, the error is reported only if a callback was given, and nothing
        // reaches the gateway.
        if (message == null) {
            if (callback != null) {
                callback.onError(ERROR_UNSUPPORTED, "message is null");
            }
            return;
        }
        // Missing content is built from contentType before the channel check, so a message
        // rejected for having no channel still comes back with a content object attached.
        if (message.content == null) {
            message.content = new MmrMessageContent();
            message.content.type = message.contentType;
        }
        if (message.channel == null) {
            if (callback != null) {
                callback.onError(ERROR_UNSUPPORTED, "channel is null");
            }
            return;
        }
        // From here the caller's message is changed in place and that same instance goes to
        // onSuccess; contentType is overwritten from content.type, so the content's type wins when
        // the two disagree.
        message.direction = MmrMessage.DIRECTION_SEND;
        message.sendStatus = MmrMessage.STATUS_SENDING;
        message.senderId = currentUid;
        message.receiverId = message.channel.channelId;
        message.contentType = message.content.type;
        // A zero or negative timestamp is replaced with the current time in milliseconds.
        if (message.timestamp <= 0) {
            message.timestamp = System.currentTimeMillis();
        }
        if (message.clientMsgNo == null || message.clientMsgNo.length() == 0) {
            // Example: uid "u1" and timestamp 1234 give "wk_u1_1234_" followed by a random UUID.
            // The timestamp is filled first so it is always positive here.
            message.clientMsgNo = "wk_" + currentUid + "_" + message.timestamp + "_" + UUID.randomUUID();
        }
        // The mapper converts the content, and the gateway converts the channel type.
        gateway.sendMessage(WuKongModelMapper.toWuKongContent(message.content), message.channel, message.clientMsgNo);
        // Success is reported once the gateway call returns, while sendStatus is still
        // STATUS_SENDING; later state changes reach callers through the send callbacks registered
        // in addMessageListener.
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    @Override
    public void sendText(MmrChannel channel, String text, MmrCallback<MmrMessage> callback) {
        // Builds a text message and routes it through sendMessage, so it gets the same checks and
        // field filling; a null channel ends in the "channel is null" error.
        MmrMessage message = new MmrMessage();
        message.channel = channel;
        message.contentType = MmrMessageContent.TYPE_TEXT;
        message.content = new MmrMessageContent();
        message.content.type = MmrMessageContent.TYPE_TEXT;
        message.content.text = text;
        sendMessage(message, callback);
    }

    @Override
    public void getHistoryMessages(MmrChannel channel, MmrMessage anchor, int count,
            MmrCallback<List<MmrMessage>> callback) {
        // Results are mapped with currentUid, and a null list becomes an empty one; this method
        // calls only onSuccess, never onError.
        gateway.getHistoryMessages(channel, anchor, count, list -> {
            if (callback != null) {
                callback.onSuccess(mapMessages(list));
            }
        });
    }

    @Override
    public void markMessagesRead(MmrChannel channel, List<String> messageIds,
            MmrCallback<Void> callback) {
        // Fails straight away with ERROR_UNSUPPORTED; the SDK is not called.
        if (callback != null) {
            callback.onError(ERROR_UNSUPPORTED, "WuKongIM read receipt requires backend strategy");
        }
    }

    @Override
    public void deleteMessage(MmrChannel channel, MmrMessage message, MmrCallback<Void> callback) {
        // The gateway chooses between clientMsgNo and messageId; onSuccess runs even when neither
        // was set, and the channel argument is not used.
        gateway.deleteMessage(message);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void revokeMessage(MmrChannel channel, MmrMessage message, MmrCallback<Void> callback) {
        // Like markMessagesRead, this gives an immediate unsupported error.
        if (callback != null) {
            callback.onError(ERROR_UNSUPPORTED, "WuKongIM revoke requires backend strategy");
        }
    }

    @Override
    public void addMessageListener(String key, MessageListener listener) {
        // A null key or listener is ignored without any callback.
        if (key == null || listener == null) {
            return;
        }
        // One key registers three SDK listeners: new messages reach onNewMessages as a batch,
        // while refresh events and send callbacks both reach onMessageChanged one message at a
        // time.
        gateway.addNewMessageListener(key, list -> listener.onNewMessages(mapMessages(list)));
        gateway.addRefreshMessageListener(key, values ->
                listener.onMessageChanged(WuKongModelMapper.toMmrMessage(values, currentUid)));
        gateway.addSendMessageCallback(key, values ->
                listener.onMessageChanged(WuKongModelMapper.toMmrMessage(values, currentUid)));
    }

    @Override
    public void removeMessageListener(String key) {
        // Removes all three registrations that addMessageListener made under this key.
        gateway.removeNewMessageListener(key);
        gateway.removeRefreshMessageListener(key);
        gateway.removeSendMessageCallback(key);
    }

    /**
     * Returns a new empty list for null input; otherwise each element is mapped with currentUid so
     * direction is set.
     */
    private List<MmrMessage> mapMessages(List<WuKongModelMapper.MessageValues> list) {
        List<MmrMessage> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (WuKongModelMapper.MessageValues values : list) {
            result.add(WuKongModelMapper.toMmrMessage(values, currentUid));
        }
        return result;
    }

    interface NewMessageListener {
        void onNewMessages(List<WuKongModelMapper.MessageValues> list);
    }

    /**
     * Used for both SDK refresh events and send callbacks, so the receiver cannot tell which of
     * the two fired.
     */
    interface RefreshMessageListener {
        void onRefreshMessage(WuKongModelMapper.MessageValues values);
    }

    interface HistoryCallback {
        void onResult(List<WuKongModelMapper.MessageValues> list);
    }

    /**
     * Default gateway: each call goes to the SDK MsgManager, channel types are converted by the
     * mapper, and WKMsg objects are flattened to MessageValues.
     */
    private static class SdkGateway implements Gateway {
        private final MsgManager msgManager;

        SdkGateway(MsgManager msgManager) {
            this.msgManager = msgManager;
        }

        @Override
        public void sendMessage(WKMessageContent content, MmrChannel channel, String clientMsgNo) {
            // A group channel maps to 2 and any other type to 1, narrowed to a byte for the SDK.
            msgManager.sendMessage(content, channel.channelId, (byte) WuKongModelMapper.toWuKongChannelType(channel.channelType), clientMsgNo);
        }

        @Override
        public void getHistoryMessages(MmrChannel channel, MmrMessage anchor, int count, HistoryCallback callback) {
            // The anchor's timestamp is passed as the SDK's sequence argument; with no anchor the
            // value is 0.
            long seq = anchor == null ? 0 : anchor.timestamp;
            msgManager.getOrSyncHistoryMessages(channel.channelId,
                    (byte) WuKongModelMapper.toWuKongChannelType(channel.channelType),
                    seq,
                    false,
                    PULL_MODE_DOWN,
                    count,
                    0,
                    new IGetOrSyncHistoryMsgBack() {
                        // Syncing progress is ignored; only onResult reaches the callback.
                        @Override
                        public void onSyncing() {
                        }

                        @Override
                        public void onResult(List<WKMsg> list) {
                            callback.onResult(toValues(list));
                        }
                    });
        }

        @Override
        public void deleteMessage(MmrMessage message) {
            // clientMsgNo is preferred, and messageId is used only when clientMsgNo is null or
            // empty; with neither set, nothing is deleted.
            if (message == null) {
                return;
            }
            if (message.clientMsgNo != null && message.clientMsgNo.length() > 0) {
                msgManager.deleteWithClientMsgNO(message.clientMsgNo);
            } else if (message.messageId != null && message.messageId.length() > 0) {
                msgManager.deleteWithMessageID(message.messageId);
            }
        }

        @Override
        public void addNewMessageListener(String key, NewMessageListener listener) {
            msgManager.addOnNewMsgListener(key, list -> listener.onNewMessages(toValues(list)));
        }

        @Override
        public void removeNewMessageListener(String key) {
            msgManager.removeNewMsgListener(key);
        }

        @Override
        public void addRefreshMessageListener(String key, RefreshMessageListener listener) {
            // The SDK's second callback argument is dropped; only the message is mapped.
            msgManager.addOnRefreshMsgListener(key, (msg, left) ->
                    listener.onRefreshMessage(WuKongModelMapper.toMessageValues(msg)));
        }

        @Override
        public void removeRefreshMessageListener(String key) {
            msgManager.removeRefreshMsgListener(key);
        }

        @Override
        public void addSendMessageCallback(String key, RefreshMessageListener listener) {
            msgManager.addOnSendMsgCallback(key, msg ->
                    listener.onRefreshMessage(WuKongModelMapper.toMessageValues(msg)));
        }

        @Override
        public void removeSendMessageCallback(String key) {
            msgManager.removeSendMsgCallBack(key);
        }

        /**
         * SDK-side counterpart of mapMessages: a null list gives a new empty list.
         */
        private List<WuKongModelMapper.MessageValues> toValues(List<WKMsg> list) {
            List<WuKongModelMapper.MessageValues> result = new ArrayList<>();
            if (list == null) {
                return result;
            }
            for (WKMsg msg : list) {
                result.add(WuKongModelMapper.toMessageValues(msg));
            }
            return result;
        }
    }
}
