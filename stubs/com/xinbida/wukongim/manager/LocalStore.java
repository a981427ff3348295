/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served: the messages
 * and conversations the SDK keeps for one user, in <files>/wukongim/<uid>.json. See WKIM.
 */
package com.xinbida.wukongim.manager;

import android.content.Context;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKUIConversationMsg;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's messages and conversations live in one JSON file here that save rewrites whole each
 * time, unlike the WuKong IM SDK, which keeps them in a SQLite database per user.
 */
final class LocalStore {
    /** Messages in order: by time, then by server seq. */
    static final Comparator<WKMsg> ORDER = (a, b) -> a.timestamp != b.timestamp
            ? Long.compare(a.timestamp, b.timestamp) : Long.compare(a.messageSeq, b.messageSeq);

    final String uid;
    private final File file;
    private final MsgManager decoder;
    final List<WKMsg> messages = new ArrayList<>();
    final Map<String, WKUIConversationMsg> conversations = new LinkedHashMap<>();
    /** The highest conversation version the server reported. */
    long version;

    private LocalStore(String uid, File file, MsgManager decoder) {
        this.uid = uid == null ? "" : uid;
        this.file = file;
        this.decoder = decoder;
    }

    static LocalStore open(Context context, String uid, MsgManager decoder) {
        File file = context == null || uid == null || uid.isEmpty() ? null
                : new File(new File(context.getFilesDir(), "wukongim"), uid + ".json");
        LocalStore store = new LocalStore(uid, file, decoder);
        if (file != null && file.isFile()) {
            try {
                store.load(JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            } catch (Exception ignored) {
                // An unreadable file starts the user over; the server still has the messages.
            }
        }
        return store;
    }

    static String key(String channelId, byte channelType) {
        return channelType + ":" + channelId;
    }

    synchronized WKUIConversationMsg conversation(String channelId, byte channelType, boolean create) {
        WKUIConversationMsg conversation = conversations.get(key(channelId, channelType));
        if (conversation == null && create) {
            conversation = new WKUIConversationMsg();
            conversation.channelID = channelId;
            conversation.channelType = channelType;
            conversations.put(key(channelId, channelType), conversation);
        }
        return conversation;
    }

    synchronized WKMsg find(String clientMsgNo, String messageId) {
        for (WKMsg msg : messages) {
            if ((clientMsgNo != null && !clientMsgNo.isEmpty() && clientMsgNo.equals(msg.clientMsgNO))
                    || (messageId != null && !messageId.isEmpty() && messageId.equals(msg.messageID))) {
                return msg;
            }
        }
        return null;
    }

    synchronized void add(WKMsg msg) {
        messages.add(msg);
        messages.sort(ORDER);
    }

    /** The latest message of a channel that is not deleted or cleared, or null. */
    synchronized WKMsg last(String channelId, byte channelType) {
        List<WKMsg> list = channel(channelId, channelType);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The visible messages of a channel, oldest first. */
    synchronized List<WKMsg> channel(String channelId, byte channelType) {
        WKUIConversationMsg conversation = conversation(channelId, channelType, false);
        long clearedAt = conversation == null ? 0 : conversation.clearedAt;
        List<WKMsg> result = new ArrayList<>();
        for (WKMsg msg : messages) {
            if (msg.channelType == channelType && channelId.equals(msg.channelID) && msg.isDeleted == 0
                    && msg.timestamp > clearedAt) {
                result.add(msg);
            }
        }
        return result;
    }

    synchronized void save() {
        if (file == null) {
            return;
        }
        JSONObject root = new JSONObject();
        root.put("version", version);
        JSONArray conversationRows = new JSONArray();
        for (WKUIConversationMsg c : conversations.values()) {
            JSONObject row = new JSONObject();
            row.put("channelID", c.channelID);
            row.put("channelType", c.channelType);
            row.put("unreadCount", c.unreadCount);
            row.put("lastMsgTimestamp", c.lastMsgTimestamp);
            row.put("lastMsgSeq", c.lastMsgSeq);
            row.put("lastClientMsgNO", c.lastClientMsgNO);
            row.put("version", c.version);
            row.put("top", c.top);
            row.put("mute", c.mute);
            row.put("clearedAt", c.clearedAt);
            conversationRows.add(row);
        }
        root.put("conversations", conversationRows);
        JSONArray messageRows = new JSONArray();
        for (WKMsg m : messages) {
            JSONObject row = new JSONObject();
            row.put("messageID", m.messageID);
            row.put("clientMsgNO", m.clientMsgNO);
            row.put("fromUID", m.fromUID);
            row.put("channelID", m.channelID);
            row.put("channelType", m.channelType);
            row.put("type", m.type);
            row.put("content", m.content);
            row.put("timestamp", m.timestamp);
            // A message still sending when the app stopped is failed when it is read back.
            row.put("status", m.status == 0 ? 2 : m.status);
            row.put("messageSeq", m.messageSeq);
            row.put("isDeleted", m.isDeleted);
            row.put("voiceStatus", m.voiceStatus);
            row.put("readed", m.readed);
            messageRows.add(row);
        }
        root.put("messages", messageRows);
        try {
            file.getParentFile().mkdirs();
            File temp = new File(file.getPath() + ".tmp");
            Files.write(temp.toPath(), root.toJSONString().getBytes(StandardCharsets.UTF_8));
            if (!temp.renameTo(file)) {
                Files.write(file.toPath(), root.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception ignored) {
        }
    }

    private void load(JSONObject root) {
        version = root.getLongValue("version");
        JSONArray conversationRows = root.getJSONArray("conversations");
        for (int i = 0; conversationRows != null && i < conversationRows.size(); i++) {
            JSONObject row = conversationRows.getJSONObject(i);
            WKUIConversationMsg c = conversation(row.getString("channelID"), (byte) row.getIntValue("channelType"), true);
            c.unreadCount = row.getIntValue("unreadCount");
            c.lastMsgTimestamp = row.getLongValue("lastMsgTimestamp");
            c.lastMsgSeq = row.getLongValue("lastMsgSeq");
            c.lastClientMsgNO = row.getString("lastClientMsgNO");
            c.version = row.getLongValue("version");
            c.top = row.getIntValue("top");
            c.mute = row.getIntValue("mute");
            c.clearedAt = row.getLongValue("clearedAt");
        }
        JSONArray messageRows = root.getJSONArray("messages");
        for (int i = 0; messageRows != null && i < messageRows.size(); i++) {
            JSONObject row = messageRows.getJSONObject(i);
            WKMsg m = new WKMsg();
            m.messageID = row.getString("messageID");
            m.clientMsgNO = row.getString("clientMsgNO");
            m.fromUID = row.getString("fromUID");
            m.channelID = row.getString("channelID");
            m.channelType = (byte) row.getIntValue("channelType");
            m.type = row.getIntValue("type");
            m.content = row.getString("content");
            m.timestamp = row.getLongValue("timestamp");
            m.status = row.getIntValue("status");
            m.messageSeq = row.getLongValue("messageSeq");
            m.isDeleted = row.getIntValue("isDeleted");
            m.voiceStatus = row.getIntValue("voiceStatus");
            m.readed = row.getIntValue("readed");
            m.baseContentMsgModel = decoder.decode(m.type, m.content);
            messages.add(m);
        }
        messages.sort(ORDER);
    }
}
