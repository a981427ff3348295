/*
 * Part of the backend stand-in (see StandInServer): messaging. It issues the IM token
 * (getWuKongImToken), answers the WuKong SDK stand-in (stubs/com/xinbida/wukongim: connect, send,
 * clearUnread), keeps every message and delivers it to the channel's members (a person chat: both
 * users; a group: its members in group_members or the group row's "members"), answers the three
 * syncs that WuKongSyncBackend makes from what is stored, and serves the message-related MmrService
 * calls (mark as read, last conversation, delete conversation, chat favourites, the batch sends
 * and the contact info of a sender).
 * Tables: im_tokens {uid, token}; im_messages {channel, channel_type, from_uid, to_uid, group_id,
 * seq, client_msg_no, timestamp, payload, read_by, read_version} (the row id is the message id and
 * the offline-sync cursor); im_conversations {uid, channel_id, channel_type, channel, unread,
 * version, last_seq, last_client_msg_no, timestamp, cleared_seq}; chat_favorites.
 */
package standin.server;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import static standin.server.Store.same;

final class ImEndpoints {
    /** Conversation versions: every change gets the next one, so a sync asks for what is newer. */
    private static final AtomicLong VERSION = new AtomicLong();

    private ImEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        for (JSONObject c : store.where("im_conversations", c -> true)) {
            VERSION.set(Math.max(VERSION.get(), c.getLongValue("version")));
        }
        server.route("/wechat/user/getWuKongImToken", r -> token(server, ContactEndpoints.plain(r.require("userId", "缺少用户"))));
        // A sender DbUtils does not know yet, as the contact list keeps users.
        server.route("/wechat/user/contactInfoV2", r -> ContactEndpoints.userItem(
                store.user(ContactEndpoints.plain(r.require("user_id", "缺少用户")), "用户不存在")));
        server.route("/wukongim/connect", r -> {
            JSONObject data = new JSONObject();
            data.put("uid", auth(store, r));
            return data;
        });
        server.route("/wukongim/send", r -> send(store, auth(store, r), r));
        server.route("/wechat/friend/wukong_batch_send_msg", r -> batch(store, r, 1));
        server.route("/wechat/friend/wukong_batch_send_group_msg", r -> batch(store, r, 2));
        server.route("/wukongim/clearUnread", r -> {
            markRead(store, auth(store, r), r.str("channel_id"), r.integer("channel_type", 1), Long.MAX_VALUE);
            return null;
        });
        server.route("/wechat/wukong/syncConversations", r -> syncConversations(store, r));
        server.route("/wechat/wukong/syncChannelMessages", r -> syncChannel(store, r));
        server.route("/wechat/wukong/syncOfflineMessages", r -> syncOffline(store, r));
        // The MmrService calls of the former IM helper (GET with query parameters).
        server.route("/api/mark_as_read", r -> {
            String uid = r.require("user_id", "缺少用户");
            for (JSONObject c : conversations(store, uid, -1)) {
                markRead(store, uid, c.getString("channel_id"), c.getIntValue("channel_type"), time(r.str("msg_time")));
            }
            return null;
        });
        server.route("/api/mark_msg_as_read", r -> {
            markRead(store, r.require("user_id", "缺少用户"), r.require("doc_id", "缺少会话"), 1, time(r.str("seq")));
            return null;
        });
        server.route("/api/mark_group_msg_as_read", r -> {
            markRead(store, r.require("user_id", "缺少用户"), r.require("group_id", "缺少群"), 2, time(r.str("seq")));
            return null;
        });
        server.route("/api/last_conversation", r -> lastConversations(store, r.require("user_id", "缺少用户"), 1));
        server.route("/api/last_group_conversation", r -> lastConversations(store, r.require("user_id", "缺少用户"), 2));
        server.route("/api/conversation_delete", r -> {
            deleteConversation(store, r.require("owner_user_id", "缺少用户"), r.require("user_id", "缺少会话"));
            return null;
        });
        server.route("/wechat/user/addChatFavorite", r -> addFavorite(store, r));
        server.route("/wechat/user/deleteChatFavorite", r -> {
            String userId = r.require("userId", "请先登录");
            if (store.delete("chat_favorites", f -> same(f.get("id"), r.str("id")) && same(f.get("userId"), userId)) == 0) {
                throw new StandInServer.ApiException("收藏不存在");
            }
            return null;
        });
        server.route("/wechat/user/favoriteList", r -> favorites(store, r.require("userId", "请先登录"), r.str("type")));
    }

    // ---- token and connection ----

    static synchronized Object token(StandInServer server, String uid) {
        server.store.user(uid, "用户不存在");
        JSONObject row = server.store.first("im_tokens", t -> uid.equals(t.getString("uid")));
        if (row == null) {
            row = new JSONObject();
            row.put("uid", uid);
            row.put("token", UUID.randomUUID().toString().replace("-", ""));
            server.store.insert("im_tokens", row);
        }
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("token", row.getString("token"));
        data.put("host", "127.0.0.1");
        data.put("port", server.port());
        return data;
    }

    /** The uid of a request that carries the uid and the token getWuKongImToken issued to it. */
    static String auth(Store store, Request r) {
        String uid = r.str("uid");
        String token = r.str("token");
        if (uid == null || token == null
                || store.first("im_tokens", t -> uid.equals(t.getString("uid")) && token.equals(t.getString("token"))) == null) {
            throw new StandInServer.ApiException(10010, "IM 登录已失效");
        }
        return uid;
    }

    // ---- sending and delivery ----

    static Object send(Store store, String uid, Request r) {
        JSONObject m = deliver(store, uid, r.integer("channel_type", 1), r.require("channel_id", "缺少会话"),
                r.params.getJSONObject("payload"), r.str("client_msg_no"));
        JSONObject answer = new JSONObject();
        answer.put("message_id", String.valueOf(m.get("id")));
        answer.put("message_seq", m.getLongValue("seq"));
        answer.put("client_msg_no", m.getString("client_msg_no"));
        answer.put("timestamp", m.getLongValue("timestamp"));
        return answer;
    }

    /**
     * Stores a message (once per sender and client message number) and delivers it: each member's
     * conversation takes it as its latest, with one more unread for everyone but the sender.
     */
    static synchronized JSONObject deliver(Store store, String uid, int type, String channelId, JSONObject payload, String clientMsgNo) {
        JSONObject m = clientMsgNo == null ? null : store.first("im_messages",
                x -> clientMsgNo.equals(x.getString("client_msg_no")) && uid.equals(x.getString("from_uid")));
        if (m != null) {
            return m;
        }
        List<String> members = members(store, type, uid, channelId);
        if (!members.contains(uid)) {
            throw new StandInServer.ApiException("你不在该群聊中");
        }
        String channel = channelKey(type, uid, channelId);
        m = new JSONObject();
        m.put("channel", channel);
        m.put("channel_type", type);
        m.put("from_uid", uid);
        m.put(type == 2 ? "group_id" : "to_uid", channelId);
        m.put("seq", messages(store, channel).size() + 1);
        m.put("client_msg_no", clientMsgNo == null ? UUID.randomUUID().toString() : clientMsgNo);
        m.put("timestamp", System.currentTimeMillis());
        m.put("payload", payload == null ? new JSONObject() : payload);
        m.put("read_by", new JSONArray());
        store.add("im_messages", m);
        long version = VERSION.incrementAndGet();
        for (String member : new LinkedHashSet<>(members)) {
            JSONObject c = conversation(store, member, channelIdFor(m, member), type, true);
            c.put("unread", c.getIntValue("unread") + (member.equals(uid) ? 0 : 1));
            c.put("version", version);
            c.put("last_seq", m.getLongValue("seq"));
            c.put("last_client_msg_no", m.getString("client_msg_no"));
            c.put("timestamp", m.getLongValue("timestamp"));
        }
        store.save();
        return m;
    }

    /**
     * The batch send of MessageUtils: one message (a legacy element as JSON in content) to each
     * user or group of toUserIDs. The payload is what the app's WuKong contents carry, marked as a
     * batch echo that the sender's own sync leaves out of its conversation list.
     */
    static Object batch(Store store, Request r, int type) {
        String uid = r.require("sendID", "请先登录");
        JSONObject elem = com.alibaba.fastjson2.JSON.parseObject(r.str("content") == null || r.str("content").isEmpty() ? "{}" : r.str("content"));
        JSONObject payload = new JSONObject();
        switch (r.integer("contentType", 101)) {
            case 102:
                JSONObject picture = elem.getJSONObject("sourcePicture");
                payload.put("type", 2);
                payload.put("url", picture == null ? "" : picture.getString("url"));
                payload.put("width", picture == null ? 0 : picture.getIntValue("width"));
                payload.put("height", picture == null ? 0 : picture.getIntValue("height"));
                break;
            case 104:
                payload.put("type", 5);
                payload.put("url", elem.getString("videoUrl"));
                payload.put("cover", elem.getString("snapshotUrl"));
                payload.put("second", elem.getLongValue("duration"));
                break;
            case 108:
                payload.put("type", 7);
                payload.put("content", elem.toJSONString());
                break;
            case 110:
                payload.put("type", 1000);
                payload.put("content", elem.getString("data"));
                break;
            default:
                payload.put("type", 1);
                payload.put("content", elem.getString("content"));
        }
        payload.put("mmr_source", "batch_send");
        payload.put("suppress_sender_conversation", true);
        JSONArray results = new JSONArray();
        JSONArray targets = new JSONArray();
        for (String target : ContactEndpoints.ids(r.str("toUserIDs"))) {
            JSONObject result = new JSONObject();
            result.put("target_id", target);
            try {
                deliver(store, uid, type, target, new JSONObject(payload), null);
                result.put("success", true);
                targets.add(target);
            } catch (StandInServer.ApiException e) {
                result.put("success", false);
                result.put("message", e.getMessage());
            }
            results.add(result);
        }
        JSONObject data = new JSONObject();
        data.put("accepted", !targets.isEmpty());
        data.put("target_ids", targets);
        data.put("results", results);
        return data;
    }

    /** The users a channel delivers to: the two of a person chat, the members of a group. */
    static List<String> members(Store store, int type, String uid, String channelId) {
        if (type != 2) {
            return Arrays.asList(uid, channelId);
        }
        JSONObject group = store.first("groups", g -> same(g.get("groupID"), channelId));
        if (group == null) {
            throw new StandInServer.ApiException("群不存在");
        }
        List<String> result = new ArrayList<>();
        for (JSONObject member : ContactEndpoints.members(store, channelId)) {
            result.add(member.getString("userID"));
        }
        JSONArray inRow = group.getJSONArray("members");
        for (int i = 0; inRow != null && i < inRow.size(); i++) {
            result.add(inRow.getJSONObject(i).getString("userID"));
        }
        return result;
    }

    static String channelKey(int type, String uid, String channelId) {
        if (type == 2) {
            return "2:" + channelId;
        }
        return uid.compareTo(channelId) < 0 ? "1:" + uid + "_" + channelId : "1:" + channelId + "_" + uid;
    }

    /** The channel id a user sees a message under: the group, or the other user of a person chat. */
    static String channelIdFor(JSONObject m, String viewer) {
        if (m.getIntValue("channel_type") == 2) {
            return m.getString("group_id");
        }
        return viewer.equals(m.getString("from_uid")) ? m.getString("to_uid") : m.getString("from_uid");
    }

    static List<JSONObject> messages(Store store, String channel) {
        List<JSONObject> list = store.where("im_messages", m -> channel.equals(m.getString("channel")));
        list.sort((a, b) -> Long.compare(a.getLongValue("seq"), b.getLongValue("seq")));
        return list;
    }

    static JSONObject conversation(Store store, String uid, String channelId, int type, boolean create) {
        JSONObject c = store.first("im_conversations", x -> uid.equals(x.getString("uid"))
                && channelId.equals(x.getString("channel_id")) && x.getIntValue("channel_type") == type);
        if (c == null && create) {
            c = new JSONObject();
            c.put("uid", uid);
            c.put("channel_id", channelId);
            c.put("channel_type", type);
            c.put("channel", channelKey(type, uid, channelId));
            store.add("im_conversations", c);
        }
        return c;
    }

    /** A user's conversations of one channel type (-1: all). */
    static List<JSONObject> conversations(Store store, String uid, int type) {
        return store.where("im_conversations", c -> uid.equals(c.getString("uid"))
                && (type < 0 || c.getIntValue("channel_type") == type));
    }

    /** A message as WuKongSyncBackend reads a recent, seen by viewer. */
    static JSONObject recent(JSONObject m, String viewer) {
        JSONArray readBy = m.getJSONArray("read_by");
        boolean own = viewer.equals(m.getString("from_uid"));
        JSONObject r = new JSONObject();
        r.put("message_id", String.valueOf(m.get("id")));
        r.put("message_seq", m.getLongValue("seq"));
        r.put("client_msg_no", m.getString("client_msg_no"));
        r.put("from_uid", m.getString("from_uid"));
        r.put("channel_id", channelIdFor(m, viewer));
        r.put("channel_type", m.getIntValue("channel_type"));
        r.put("timestamp", m.getLongValue("timestamp"));
        r.put("readed", own ? (readBy == null || readBy.isEmpty() ? 0 : 1) : (readBy != null && readBy.contains(viewer) ? 1 : 0));
        r.put("readed_count", readBy == null ? 0 : readBy.size());
        r.put("payload", m.getJSONObject("payload"));
        return r;
    }

    // ---- reading ----

    /**
     * The user read a channel (messages up to upTo ms): its unread count goes to 0, and the senders
     * of the messages read get their conversation's version moved on, so their next sync brings
     * the read receipts.
     */
    static synchronized void markRead(Store store, String uid, String channelId, int type, long upTo) {
        JSONObject c = channelId == null ? null : conversation(store, uid, channelId, type, false);
        if (c == null) {
            return;
        }
        long version = VERSION.incrementAndGet();
        c.put("unread", 0);
        c.put("version", version);
        for (JSONObject m : messages(store, c.getString("channel"))) {
            JSONArray readBy = m.getJSONArray("read_by");
            if (uid.equals(m.getString("from_uid")) || readBy.contains(uid) || m.getLongValue("timestamp") > upTo) {
                continue;
            }
            readBy.add(uid);
            m.put("read_version", version);
            JSONObject senderConversation = conversation(store, m.getString("from_uid"), channelIdFor(m, m.getString("from_uid")), type, false);
            if (senderConversation != null) {
                senderConversation.put("version", version);
            }
        }
        store.save();
    }

    static long time(String value) {
        try {
            return value == null || value.isEmpty() ? Long.MAX_VALUE : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    // ---- syncs ----

    /**
     * The user's conversations changed since the version asked for. A channel the app names in
     * last_msg_seqs ("id:type:seq|...") gets every message after that seq (and its own messages
     * read since), one it does not know its last msg_count messages.
     */
    static Object syncConversations(Store store, Request r) {
        String uid = r.require("uid", "缺少用户");
        long version = r.params.getLongValue("version");
        int count = r.integer("msg_count", 20);
        Map<String, Long> known = new HashMap<>();
        String seqs = r.str("last_msg_seqs");
        for (String part : seqs == null ? new String[0] : seqs.split("\\|")) {
            int last = part.lastIndexOf(':');
            int type = last < 0 ? -1 : part.lastIndexOf(':', last - 1);
            if (type > 0) {
                known.put(part.substring(type + 1, last) + ":" + part.substring(0, type), Long.parseLong(part.substring(last + 1)));
            }
        }
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject c : conversations(store, uid, -1)) {
            if (c.getLongValue("version") <= version) {
                continue;
            }
            Long knownSeq = known.get(c.getIntValue("channel_type") + ":" + c.getString("channel_id"));
            long from = knownSeq != null ? knownSeq : Math.max(0, c.getLongValue("last_seq") - count);
            JSONArray recents = new JSONArray();
            for (JSONObject m : messages(store, c.getString("channel"))) {
                long seq = m.getLongValue("seq");
                boolean readSince = uid.equals(m.getString("from_uid")) && m.getLongValue("read_version") > version;
                if (seq > c.getLongValue("cleared_seq") && (seq > from || readSince)) {
                    recents.add(recent(m, uid));
                }
            }
            JSONObject item = new JSONObject();
            item.put("channel_id", c.getString("channel_id"));
            item.put("channel_type", c.getIntValue("channel_type"));
            item.put("last_client_msg_no", c.getString("last_client_msg_no"));
            item.put("last_msg_seq", c.getLongValue("last_seq"));
            item.put("timestamp", c.getLongValue("timestamp"));
            item.put("unread", c.getIntValue("unread"));
            item.put("version", c.getLongValue("version"));
            item.put("recents", recents);
            result.add(item);
        }
        return result;
    }

    /**
     * One channel's messages: pull_mode 0 those at or below start_message_seq (0: the newest) and
     * above end_message_seq, the newest limit of them; pull_mode 1 those from start up to end (0:
     * no end), the oldest limit.
     */
    static Object syncChannel(Store store, Request r) {
        String uid = r.require("login_uid", "缺少用户");
        String channelId = r.require("channel_id", "缺少会话");
        int type = r.integer("channel_type", 1);
        long start = r.params.getLongValue("start_message_seq");
        long end = r.params.getLongValue("end_message_seq");
        int limit = Math.max(1, r.integer("limit", 20));
        boolean down = r.integer("pull_mode", 0) == 0;
        JSONObject c = conversation(store, uid, channelId, type, false);
        List<JSONObject> picked = new ArrayList<>();
        if (type != 2 || members(store, type, uid, channelId).contains(uid)) {
            for (JSONObject m : messages(store, channelKey(type, uid, channelId))) {
                long seq = m.getLongValue("seq");
                boolean inRange = down ? (start == 0 || seq <= start) && seq > end : seq >= start && (end == 0 || seq <= end);
                if (inRange && seq > (c == null ? 0 : c.getLongValue("cleared_seq"))) {
                    picked.add(m);
                }
            }
        }
        int more = picked.size() > limit ? 1 : 0;
        picked = down ? picked.subList(Math.max(0, picked.size() - limit), picked.size()) : picked.subList(0, Math.min(limit, picked.size()));
        JSONArray list = new JSONArray();
        for (JSONObject m : picked) {
            list.add(recent(m, uid));
        }
        JSONObject data = new JSONObject();
        data.put("start_message_seq", start);
        data.put("end_message_seq", end);
        data.put("more", more);
        data.put("messages", list);
        return data;
    }

    /** Every message for the user after the cursor (a message id), oldest first, up to limit. */
    static Object syncOffline(Store store, Request r) {
        String uid = r.require("uid", "缺少用户");
        long cursor = r.params.getLongValue("message_seq");
        int limit = Math.max(1, r.integer("limit", 100));
        Set<String> channels = new LinkedHashSet<>();
        for (JSONObject c : conversations(store, uid, -1)) {
            channels.add(c.getString("channel"));
        }
        JSONArray list = new JSONArray();
        long next = cursor;
        for (Object o : store.table("im_messages")) {
            JSONObject m = (JSONObject) o;
            if (list.size() < limit && m.getLongValue("id") > cursor && channels.contains(m.getString("channel"))) {
                list.add(recent(m, uid));
                next = Math.max(next, m.getLongValue("id"));
            }
        }
        JSONObject data = new JSONObject();
        data.put("message_seq", next);
        data.put("messages", list);
        return data;
    }

    // ---- conversations of the former IM helper ----

    static Object lastConversations(Store store, String uid, int type) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject c : conversations(store, uid, type)) {
            List<JSONObject> list = messages(store, c.getString("channel"));
            if (list.isEmpty() || list.get(list.size() - 1).getLongValue("seq") <= c.getLongValue("cleared_seq")) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("channel_id", c.getString("channel_id"));
            item.put("channel_type", type);
            item.put("unread", c.getIntValue("unread"));
            item.put("timestamp", c.getLongValue("timestamp"));
            item.put("last_message", recent(list.get(list.size() - 1), uid));
            result.add(item);
        }
        result.sort((a, b) -> Long.compare(b.getLongValue("timestamp"), a.getLongValue("timestamp")));
        return result;
    }

    /** The owner's conversation with a user is emptied: earlier messages are no longer served to the owner. */
    static synchronized void deleteConversation(Store store, String owner, String peer) {
        JSONObject c = conversation(store, owner, peer, 1, false);
        if (c == null) {
            throw new StandInServer.ApiException("会话不存在");
        }
        c.put("cleared_seq", c.getLongValue("last_seq"));
        c.put("unread", 0);
        c.put("version", VERSION.incrementAndGet());
        store.save();
    }

    // ---- favourites ----

    static Object addFavorite(Store store, Request r) {
        JSONObject row = new JSONObject();
        row.put("userId", r.require("userId", "请先登录"));
        row.put("type", r.require("type", "缺少类型"));
        for (String key : new String[]{"title", "text", "summary", "linkUrl", "thumbnailUrl", "mediaUrl", "chatData"}) {
            row.put(key, r.str(key) == null ? "" : r.str(key));
        }
        row.put("duration", r.integer("duration", 0));
        row.put("createTime", String.valueOf(System.currentTimeMillis()));
        JSONObject data = new JSONObject();
        data.put("id", String.valueOf(store.insert("chat_favorites", row).get("id")));
        return data;
    }

    /**
     * The user's chat favourites and the supplies ("sell") and buy requests ("buy") they collected,
     * newest first; type keeps one kind.
     */
    static Object favorites(Store store, String userId, String type) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject f : store.where("chat_favorites", f -> same(f.get("userId"), userId))) {
            JSONObject item = new JSONObject(f);
            item.put("id", String.valueOf(f.get("id")));
            result.add(item);
        }
        for (String[] kind : new String[][]{{"supply", "sell"}, {"demand", "buy"}}) {
            for (JSONObject row : store.where(kind[0], s -> TradingEndpoints.list(s, "collects").contains(userId))) {
                JSONObject item = new JSONObject(row);
                item.put("id", String.valueOf(row.get("id")));
                item.put("type", kind[1]);
                item.put("browseNum", row.getIntValue("browse_num"));
                item.put("createTime", row.getString(row.containsKey("create_time") ? "create_time" : "createTime"));
                result.add(item);
            }
        }
        result.removeIf(item -> type != null && !type.isEmpty() && !type.equals(item.getString("type")));
        result.sort((a, b) -> String.valueOf(b.getString("createTime")).compareTo(String.valueOf(a.getString("createTime"))));
        return result;
    }
}
