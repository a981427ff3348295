/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served: sending,
 * local history and the message listeners. See WKIM.
 */
package com.xinbida.wukongim.manager;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKSyncRecent;
import com.xinbida.wukongim.entity.WKUIConversationMsg;
import com.xinbida.wukongim.interfaces.IGetOrSyncHistoryMsgBack;
import com.xinbida.wukongim.interfaces.INewMsgListener;
import com.xinbida.wukongim.interfaces.IRefreshMsg;
import com.xinbida.wukongim.interfaces.ISendMsgCallBackListener;
import com.xinbida.wukongim.interfaces.ISyncChannelMsgListener;
import com.xinbida.wukongim.interfaces.ISyncOfflineMsgListener;
import com.xinbida.wukongim.interfaces.IUploadAttachmentListener;
import com.xinbida.wukongim.msgmodel.WKImageContent;
import com.xinbida.wukongim.msgmodel.WKMediaMessageContent;
import com.xinbida.wukongim.msgmodel.WKMessageContent;
import com.xinbida.wukongim.msgmodel.WKTextContent;
import com.xinbida.wukongim.msgmodel.WKVideoContent;
import com.xinbida.wukongim.msgmodel.WKVoiceContent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MsgManager {
    private final IMCore core;
    private final Map<Integer, Class<? extends WKMessageContent>> contentTypes = new ConcurrentHashMap<>();
    private final Map<String, INewMsgListener> newMsgListeners = new LinkedHashMap<>();
    private final Map<String, IRefreshMsg> refreshListeners = new LinkedHashMap<>();
    private final Map<String, ISendMsgCallBackListener> sendListeners = new LinkedHashMap<>();
    private volatile IUploadAttachmentListener uploadListener;
    private volatile ISyncChannelMsgListener channelSyncListener;

    MsgManager(IMCore core) {
        this.core = core;
    }

    /** Payloads of the content's type decode to this class (made through its no-arg constructor). */
    public void registerContentMsg(Class<? extends WKMessageContent> contentClass) {
        try {
            contentTypes.put(contentClass.getDeclaredConstructor().newInstance().type, contentClass);
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores the message locally (send callbacks are told), uploads its file through the
     * attachment listener when it has none yet, and sends it to the server, which stores it and
     * delivers it to the channel's members. Refresh listeners then see it sent (status 1) or failed
     * (status 2). An empty clientMsgNo gets a new one.
     */
    public void sendMessage(WKMessageContent content, String channelId, byte channelType, String clientMsgNo) {
        WKMsg msg = new WKMsg();
        msg.clientMsgNO = clientMsgNo == null || clientMsgNo.isEmpty() ? UUID.randomUUID().toString() : clientMsgNo;
        msg.fromUID = core.uid;
        msg.channelID = channelId;
        msg.channelType = channelType;
        msg.type = content.type;
        msg.baseContentMsgModel = content;
        msg.content = encode(content);
        msg.timestamp = System.currentTimeMillis();
        core.store().add(msg);
        core.conversationManager.onLocalMessage(msg);
        core.onMain(() -> {
            for (ISendMsgCallBackListener listener : IMCore.snapshot(sendListeners)) {
                listener.onInsertMsg(msg);
            }
        });
        core.worker.execute(() -> {
            IUploadAttachmentListener upload = uploadListener;
            if (content instanceof WKMediaMessageContent && isEmpty(((WKMediaMessageContent) content).url)
                    && !isEmpty(((WKMediaMessageContent) content).localPath) && upload != null) {
                upload.onUploadAttachmentListener(msg, (success, uploaded) -> {
                    if (!success) {
                        finishSend(msg, null);
                        return;
                    }
                    if (uploaded != null) {
                        msg.baseContentMsgModel = uploaded;
                        msg.content = encode(uploaded);
                    }
                    core.worker.execute(() -> post(msg));
                });
            } else {
                post(msg);
            }
        });
    }

    private void post(WKMsg msg) {
        JSONObject body = new JSONObject();
        body.put("client_msg_no", msg.clientMsgNO);
        body.put("channel_id", msg.channelID);
        body.put("channel_type", msg.channelType);
        body.put("payload", JSON.parseObject(msg.content));
        try {
            // The message goes to the server as a JSON HTTP POST through IMCore.post, unlike the
            // WuKong IM SDK, which sends it as a packet over its long-lived socket connection and
            // gets the send acknowledgement back on that connection.
            finishSend(msg, core.post("/wukongim/send", body));
        } catch (Exception e) {
            finishSend(msg, null);
        }
    }

    private void finishSend(WKMsg msg, JSONObject answer) {
        LocalStore store = core.store();
        synchronized (store) {
            if (answer == null) {
                msg.status = 2;
            } else {
                msg.status = 1;
                msg.messageID = answer.getString("message_id");
                msg.messageSeq = answer.getLongValue("message_seq");
                msg.timestamp = answer.getLongValue("timestamp");
                store.messages.sort(LocalStore.ORDER);
            }
            store.save();
        }
        core.conversationManager.onLocalMessage(msg);
        refreshed(msg);
    }

    /**
     * Gives up to limit messages of a channel, oldest first: with pullMode 0 those before the
     * anchor (oldestOrderSeq, the anchor message's time in ms; 0 for the newest), with pullMode 1
     * those after it. When the local store has fewer, the channel sync listener is asked for the
     * older ones from the server first.
     */
    public void getOrSyncHistoryMessages(String channelId, byte channelType, long oldestOrderSeq, boolean contain,
            int pullMode, int limit, long aroundMsgOrderSeq, IGetOrSyncHistoryMsgBack back) {
        // aroundMsgOrderSeq is never read in this stub, while the SDK uses it to return the page
        // of messages around that message.
        core.worker.execute(() -> {
            List<WKMsg> local = history(channelId, channelType, oldestOrderSeq, contain, pullMode, limit);
            ISyncChannelMsgListener sync = channelSyncListener;
            if (local.size() >= limit || pullMode != 0 || sync == null) {
                core.onMain(() -> back.onResult(local));
                return;
            }
            long oldestSeq = 0;
            for (WKMsg msg : core.store().channel(channelId, channelType)) {
                // Local messages are the newest part of the channel without gaps (the sync brings
                // every message after the last one known), so the server is asked for those before
                // the oldest.
                if (msg.messageSeq > 0) {
                    oldestSeq = oldestSeq == 0 ? msg.messageSeq : Math.min(oldestSeq, msg.messageSeq);
                }
            }
            if (oldestSeq == 1) {
                core.onMain(() -> back.onResult(local));
                return;
            }
            core.onMain(back::onSyncing);
            long start = oldestSeq == 0 ? 0 : oldestSeq - 1;
            sync.syncChannelMsgs(channelId, channelType, start, 0, limit, 0, syncMsg -> {
                if (syncMsg != null && syncMsg.messages != null) {
                    merge(syncMsg.messages, null);
                }
                List<WKMsg> result = history(channelId, channelType, oldestOrderSeq, contain, pullMode, limit);
                core.onMain(() -> back.onResult(result));
            });
        });
    }

    private List<WKMsg> history(String channelId, byte channelType, long anchor, boolean contain, int pullMode, int limit) {
        List<WKMsg> picked = new ArrayList<>();
        for (WKMsg msg : core.store().channel(channelId, channelType)) {
            boolean before = anchor == 0 || msg.timestamp < anchor || contain && msg.timestamp == anchor;
            boolean after = msg.timestamp > anchor || contain && msg.timestamp == anchor;
            if (pullMode == 0 ? before : after) {
                picked.add(msg);
            }
        }
        int size = Math.max(limit, 0);
        return new ArrayList<>(pullMode == 0
                ? picked.subList(Math.max(0, picked.size() - size), picked.size())
                : picked.subList(0, Math.min(size, picked.size())));
    }

    public void deleteWithClientMsgNO(String clientMsgNo) {
        delete(core.store().find(clientMsgNo, null));
    }

    public void deleteWithMessageID(String messageId) {
        delete(core.store().find(null, messageId));
    }

    private void delete(WKMsg msg) {
        if (msg != null) {
            msg.isDeleted = 1;
            core.store().save();
            core.conversationManager.onLocalMessage(msg);
        }
    }

    public void addOnNewMsgListener(String key, INewMsgListener listener) {
        synchronized (newMsgListeners) {
            newMsgListeners.put(key, listener);
        }
    }

    public void removeNewMsgListener(String key) {
        synchronized (newMsgListeners) {
            newMsgListeners.remove(key);
        }
    }

    public void addOnRefreshMsgListener(String key, IRefreshMsg listener) {
        synchronized (refreshListeners) {
            refreshListeners.put(key, listener);
        }
    }

    public void removeRefreshMsgListener(String key) {
        synchronized (refreshListeners) {
            refreshListeners.remove(key);
        }
    }

    public void addOnSendMsgCallback(String key, ISendMsgCallBackListener listener) {
        synchronized (sendListeners) {
            sendListeners.put(key, listener);
        }
    }

    public void removeSendMsgCallBack(String key) {
        synchronized (sendListeners) {
            sendListeners.remove(key);
        }
    }

    public void addOnUploadAttachListener(IUploadAttachmentListener listener) {
        uploadListener = listener;
    }

    /**
     * Kept for the app's manual offline sync; this stand-in receives through the conversation sync
     * (see WKIM) and does not call it.
     */
    public void addOnSyncOfflineMsgListener(ISyncOfflineMsgListener listener) {
    }

    public void addOnSyncChannelMsgListener(ISyncChannelMsgListener listener) {
        channelSyncListener = listener;
    }

    /**
     * Merges synced messages into the local store. Messages it did not have are returned (and
     * added to fresh when given); known ones take the server's seq, id, time and read flag, and
     * refresh listeners are told when their read flag changed.
     */
    List<WKMsg> merge(List<WKSyncRecent> recents, List<WKMsg> fresh) {
        LocalStore store = core.store();
        List<WKMsg> added = new ArrayList<>();
        List<WKMsg> changed = new ArrayList<>();
        synchronized (store) {
            for (WKSyncRecent recent : recents) {
                if (recent == null || recent.channel_id == null) {
                    continue;
                }
                WKUIConversationMsg conversation = store.conversation(recent.channel_id, recent.channel_type, false);
                WKMsg known = store.find(recent.client_msg_no, recent.message_id);
                if (known != null) {
                    boolean readChanged = known.readed != recent.readed;
                    known.messageID = recent.message_id;
                    known.messageSeq = recent.message_seq;
                    known.timestamp = recent.timestamp;
                    known.readed = recent.readed;
                    known.status = 1;
                    if (readChanged) {
                        changed.add(known);
                    }
                    continue;
                }
                if (recent.is_deleted == 1 || recent.revoke == 1
                        || conversation != null && recent.timestamp <= conversation.clearedAt) {
                    continue;
                }
                WKMsg msg = new WKMsg();
                msg.messageID = recent.message_id;
                msg.messageSeq = recent.message_seq;
                msg.clientMsgNO = recent.client_msg_no;
                msg.fromUID = recent.from_uid;
                msg.channelID = recent.channel_id;
                msg.channelType = recent.channel_type;
                msg.timestamp = recent.timestamp;
                msg.voiceStatus = recent.voice_status;
                msg.readed = recent.readed;
                msg.status = 1;
                msg.content = recent.payload == null ? "{}" : JSON.toJSONString(recent.payload);
                msg.type = recent.payload == null ? 0 : new JSONObject(recent.payload).getIntValue("type");
                msg.baseContentMsgModel = decode(msg.type, msg.content);
                store.messages.add(msg);
                added.add(msg);
            }
            store.messages.sort(LocalStore.ORDER);
            store.save();
        }
        if (fresh != null) {
            fresh.addAll(added);
        }
        for (WKMsg msg : changed) {
            refreshed(msg);
        }
        return added;
    }

    void pushNew(List<WKMsg> list) {
        if (list.isEmpty()) {
            return;
        }
        core.onMain(() -> {
            for (INewMsgListener listener : IMCore.snapshot(newMsgListeners)) {
                listener.newMsg(new ArrayList<>(list));
            }
        });
    }

    private void refreshed(WKMsg msg) {
        core.onMain(() -> {
            for (IRefreshMsg listener : IMCore.snapshot(refreshListeners)) {
                listener.onRefresh(msg, true);
            }
        });
    }

    /** The content of a payload: a registered class for its type, else the SDK's own. */
    WKMessageContent decode(int type, String payload) {
        WKMessageContent content;
        try {
            Class<? extends WKMessageContent> registered = contentTypes.get(type);
            if (registered != null) {
                content = registered.getDeclaredConstructor().newInstance();
            } else if (type == 1) {
                content = new WKTextContent();
            } else if (type == 2 || type == 3) {
                content = new WKImageContent();
            } else if (type == 4) {
                content = new WKVoiceContent();
            } else if (type == 5) {
                content = new WKVideoContent();
            } else {
                content = new WKMessageContent();
            }
            content.decodeMsg(new org.json.JSONObject(payload == null || payload.isEmpty() ? "{}" : payload));
        } catch (Exception e) {
            content = new WKMessageContent();
        }
        content.type = type;
        return content;
    }

    private static String encode(WKMessageContent content) {
        try {
            org.json.JSONObject object = content.encodeMsg();
            object.put("type", content.type);
            return object.toString();
        } catch (Exception e) {
            return "{\"type\":" + content.type + "}";
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
