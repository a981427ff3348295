/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served: the local
 * conversations, kept up to date by polling the app's conversation sync while connected. See WKIM.
 */
package com.xinbida.wukongim.manager;

import com.alibaba.fastjson2.JSONObject;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKSyncChat;
import com.xinbida.wukongim.entity.WKSyncConvMsg;
import com.xinbida.wukongim.entity.WKUIConversationMsg;
import com.xinbida.wukongim.interfaces.IRefreshConversationMsg;
import com.xinbida.wukongim.interfaces.ISyncConversationChat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConversationManager {
    /** How many recent messages a conversation new to this device brings. */
    private static final int SYNC_MSG_COUNT = 20;

    private final IMCore core;
    private final Map<String, IRefreshConversationMsg> refreshListeners = new LinkedHashMap<>();
    private volatile ISyncConversationChat syncListener;

    ConversationManager(IMCore core) {
        this.core = core;
    }

    public void addOnSyncConversationListener(ISyncConversationChat listener) {
        syncListener = listener;
    }

    /** The local conversations, newest first, each with its latest message. */
    public List<WKUIConversationMsg> getAll() {
        LocalStore store = core.store();
        List<WKUIConversationMsg> result = new ArrayList<>();
        synchronized (store) {
            for (WKUIConversationMsg conversation : store.conversations.values()) {
                conversation.lastMsg = store.last(conversation.channelID, conversation.channelType);
                if (conversation.lastMsg != null) {
                    result.add(conversation);
                }
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(b.lastMsgTimestamp, a.lastMsgTimestamp));
        return result;
    }

    /** The local conversation of a channel with its latest message, or null. */
    public WKUIConversationMsg getWithChannel(String channelId, byte channelType) {
        LocalStore store = core.store();
        synchronized (store) {
            WKUIConversationMsg conversation = store.conversation(channelId, channelType, false);
            if (conversation != null) {
                conversation.lastMsg = store.last(channelId, channelType);
            }
            return conversation;
        }
    }

    /** Sets the unread count; 0 also tells the server that the user read the channel. */
    public void updateRedDot(String channelId, byte channelType, int redDot) {
        LocalStore store = core.store();
        WKUIConversationMsg conversation;
        synchronized (store) {
            conversation = store.conversation(channelId, channelType, true);
            conversation.unreadCount = redDot;
            store.save();
        }
        refreshed(conversation);
        if (redDot == 0) {
            core.worker.execute(() -> {
                JSONObject body = new JSONObject();
                body.put("channel_id", channelId);
                body.put("channel_type", channelType);
                try {
                    core.post("/wukongim/clearUnread", body);
                } catch (Exception ignored) {
                    // The next clear tries again; the count stays 0 here until then.
                }
            });
        }
    }

    public void addOnRefreshMsgListener(String key, IRefreshConversationMsg listener) {
        synchronized (refreshListeners) {
            refreshListeners.put(key, listener);
        }
    }

    public void removeOnRefreshMsgListener(String key) {
        synchronized (refreshListeners) {
            refreshListeners.remove(key);
        }
    }

    /**
     * One round of the poll: asks the sync listener for the conversations changed since the local
     * version, with every message after the last one known of each ("channel:type:seq|..."), and
     * merges the answer. New messages go to the new-message listeners.
     */
    void syncNow() {
        ISyncConversationChat listener = syncListener;
        if (listener == null) {
            return;
        }
        LocalStore store = core.store();
        StringBuilder lastMsgSeqs = new StringBuilder();
        long version;
        synchronized (store) {
            for (WKUIConversationMsg c : store.conversations.values()) {
                if (c.lastMsgSeq > 0) {
                    lastMsgSeqs.append(lastMsgSeqs.length() == 0 ? "" : "|")
                            .append(c.channelID).append(':').append(c.channelType).append(':').append(c.lastMsgSeq);
                }
            }
            version = store.version;
        }
        listener.syncConversationChat(lastMsgSeqs.toString(), SYNC_MSG_COUNT, version, chat -> {
            synchronized (core) {
                apply(store, chat);
            }
        });
    }

    /** Applied under the core's lock, so the user cannot change (init, logout) while it runs. */
    private void apply(LocalStore asked, WKSyncChat chat) {
        if (chat == null || chat.conversations == null || chat.conversations.isEmpty()) {
            return;
        }
        LocalStore store = core.store();
        // A round asked for a user who has logged out since is not merged into the next user's store.
        if (store != asked) {
            return;
        }
        List<WKMsg> fresh = new ArrayList<>();
        List<WKUIConversationMsg> changed = new ArrayList<>();
        for (WKSyncConvMsg sync : chat.conversations) {
            if (sync == null || sync.channel_id == null) {
                continue;
            }
            if (sync.recents != null) {
                core.msgManager.merge(sync.recents, fresh);
            }
            synchronized (store) {
                WKUIConversationMsg conversation = store.conversation(sync.channel_id, sync.channel_type, true);
                // Only what the sync brought moves this seq, so a message sent here meanwhile
                // cannot hide one that arrived just before it.
                conversation.lastMsgSeq = Math.max(conversation.lastMsgSeq, sync.last_msg_seq);
                conversation.lastClientMsgNO = sync.last_client_msg_no;
                conversation.lastMsgTimestamp = Math.max(conversation.lastMsgTimestamp, sync.timestamp);
                conversation.unreadCount = sync.unread;
                conversation.version = sync.version;
                store.version = Math.max(store.version, sync.version);
                changed.add(conversation);
            }
        }
        store.save();
        core.msgManager.pushNew(fresh);
        refreshed(changed.toArray(new WKUIConversationMsg[0]));
    }

    /** A message was sent, failed or deleted here: its conversation shows it. */
    void onLocalMessage(WKMsg msg) {
        LocalStore store = core.store();
        WKUIConversationMsg conversation;
        synchronized (store) {
            conversation = store.conversation(msg.channelID, msg.channelType, true);
            conversation.lastMsgTimestamp = Math.max(conversation.lastMsgTimestamp, msg.timestamp);
            store.save();
        }
        refreshed(conversation);
    }

    void refreshed(WKUIConversationMsg... conversations) {
        if (conversations.length == 0) {
            return;
        }
        List<WKUIConversationMsg> list = new ArrayList<>();
        LocalStore store = core.store();
        synchronized (store) {
            for (WKUIConversationMsg conversation : conversations) {
                conversation.lastMsg = store.last(conversation.channelID, conversation.channelType);
                list.add(conversation);
            }
        }
        core.onMain(() -> {
            for (IRefreshConversationMsg listener : IMCore.snapshot(refreshListeners)) {
                listener.onRefresh(list);
            }
        });
    }
}
