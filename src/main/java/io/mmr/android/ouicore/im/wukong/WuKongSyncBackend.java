/*
 * Fetches conversation, offline-message and channel-message sync data from a backend with JSON
 * POST requests and converts the replies into the WuKong IM SDK's sync entities. Each public sync
 * method builds a request body from the current user and its arguments, sends it through the
 * Transport, and hands the response text to a static parser. Any exception is logged and turned
 * into an empty result. The parsers share a set of helpers: unwrapData strips an optional data
 * envelope, the first* helpers try several key spellings in order, and decodePayload turns object,
 * Base64 or plain JSON payloads into a map. The default transport performs the blocking HTTP call
 * on a separate thread.
 */
package io.mmr.android.ouicore.im.wukong;

import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKMsgSetting;
import com.xinbida.wukongim.entity.WKSyncChannelMsg;
import com.xinbida.wukongim.entity.WKSyncChat;
import com.xinbida.wukongim.entity.WKSyncConvMsg;
import com.xinbida.wukongim.entity.WKSyncMsg;
import com.xinbida.wukongim.entity.WKSyncRecent;

import io.mmr.android.ouicore.utils.CurrentUser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Only the three sync methods are overridden here; every other backend call keeps the behaviour
 * inherited from WuKongDataSources.EmptyBackend.
 */
public class WuKongSyncBackend extends WuKongDataSources.EmptyBackend {
    private static final String TAG = "WuKongSync";
    /**
     * Used when the caller asks for zero or a negative number of messages per conversation.
     */
    private static final int DEFAULT_SYNC_MESSAGE_COUNT = 20;

    /**
     * Never null, because both constructors fall back to HttpTransport.
     */
    private final Transport transport;

    public WuKongSyncBackend() {
        this(new HttpTransport());
    }

    /**
     * Package-private, so code in the same package can supply its own Transport, for instance one
     * returning fixed JSON. A null argument is replaced by the HTTP transport.
     */
    WuKongSyncBackend(Transport transport) {
        this.transport = transport == null ? new HttpTransport() : transport;
    }

    /**
     * Sends the cursor string as given, with null sent as empty. It asks for all conversations
     * rather than only unread ones and excludes no channel types. Exceptions, including those from
     * malformed JSON, are logged, and a fresh WKSyncChat is returned instead of the exception
     * being thrown.
     */
    @Override
    public WKSyncChat syncConversations(String lastMsgSeqs, int msgCount, long version) {
        JSONObject req = new JSONObject();
        req.put("uid", CurrentUser.id());
        req.put("version", version);
        req.put("last_msg_seqs", lastMsgSeqs == null ? "" : lastMsgSeqs);
        req.put("msg_count", msgCount <= 0 ? DEFAULT_SYNC_MESSAGE_COUNT : msgCount);
        req.put("only_unread", 0);
        req.put("exclude_channel_types", new JSONArray());
        try {
            String response = transport.post("https://im-sync.example/wechat/wukong/syncConversations", req.toJSONString());
            WKSyncChat chat = parseSyncChat(response);
            // parseSyncChat always sets conversations to a list, so size() needs no null check
            // here.
            Log.d(TAG, "syncConversations uid=" + CurrentUser.id()
                    + ", conversations=" + chat.conversations.size()
                    + ", recents=" + countRecents(chat)
                    + ", version=" + version
                    + ", lastMsgSeqs=" + summarizeLastMsgSeqs(lastMsgSeqs));
            return chat;
        } catch (Exception e) {
            Log.e(TAG, "syncConversations failed: " + e.getMessage(), e);
            return new WKSyncChat();
        }
    }

    /**
     * Requests up to 100 messages after messageSeq, and the page carries the next cursor worked
     * out by parseSyncMessagePage. On failure the page is empty and keeps messageSeq, so the next
     * call starts from the same point.
     */
    @Override
    public WuKongDataSources.OfflineSyncPage syncOfflineMessages(long messageSeq) {
        JSONObject req = new JSONObject();
        req.put("uid", CurrentUser.id());
        req.put("message_seq", messageSeq);
        req.put("limit", 100);
        try {
            Log.d(TAG, "offline-sync-request uid=" + CurrentUser.id()
                    + ", messageSeq=" + messageSeq
                    + ", limit=" + 100);
            String response = transport.post("https://im-sync.example/wechat/wukong/syncOfflineMessages", req.toJSONString());
            OfflineSyncParseResult result = parseSyncMessagePage(response, messageSeq);
            List<WKSyncMsg> messages = result.messages;
            Log.d(TAG, "offline-sync-response uid=" + CurrentUser.id()
                    + ", nextMessageSeq=" + result.nextMessageSeq
                    + ", messages=" + messages.size()
                    + ", sample=" + summarizeSyncMessages(messages));
            return new WuKongDataSources.OfflineSyncPage(messages, result.nextMessageSeq);
        } catch (Exception e) {
            Log.e(TAG, "syncOfflineMessages failed: " + e.getMessage(), e);
            return WuKongDataSources.OfflineSyncPage.empty(messageSeq);
        }
    }

    /**
     * Passes the range, limit and pull mode through unchanged. The channel type byte is widened to
     * int so that it is written as a JSON number.
     */
    @Override
    public WKSyncChannelMsg syncChannelMessages(String channelId, byte channelType, long startSeq, long endSeq, int limit, int pullMode) {
        JSONObject req = new JSONObject();
        req.put("login_uid", CurrentUser.id());
        req.put("channel_id", channelId);
        req.put("channel_type", (int) channelType);
        req.put("start_message_seq", startSeq);
        req.put("end_message_seq", endSeq);
        req.put("limit", limit);
        req.put("pull_mode", pullMode);
        try {
            WKSyncChannelMsg messages = parseChannelMessages(transport.post("https://im-sync.example/wechat/wukong/syncChannelMessages", req.toJSONString()));
            Log.d(TAG, "syncChannelMessages uid=" + CurrentUser.id()
                    + ", channelId=" + channelId
                    + ", channelType=" + channelType
                    + ", messages=" + messages.messages.size()
                    + ", startSeq=" + startSeq
                    + ", endSeq=" + endSeq);
            return messages;
        } catch (Exception e) {
            Log.e(TAG, "syncChannelMessages failed: " + e.getMessage(), e);
            return new WKSyncChannelMsg();
        }
    }

    /**
     * Parses only the message list; it starts the cursor at 0 and then discards it.
     */
    static List<WKSyncMsg> parseSyncMessages(String response) {
        return parseSyncMessagePage(response, 0).messages;
    }

    /**
     * The cursor never moves below fallbackMessageSeq. It is the maximum of the fallback, a seq
     * field on a top-level object, a seq field on each raw item, and the messageSeq of each parsed
     * message. For example, fallback 50 with items carrying seqs 51 to 60 gives 60, while an empty
     * reply gives 50.
     */
    static OfflineSyncParseResult parseSyncMessagePage(String response, long fallbackMessageSeq) {
        ArrayList<WKSyncMsg> messages = new ArrayList<>();
        long nextMessageSeq = fallbackMessageSeq;
        Object data = unwrapData(response);
        JSONArray array = toArray(data);
        // For object data, the list comes from the first of the keys messages, msgs or data that
        // holds an array. A top-level seq field also counts toward the cursor.
        if (data instanceof JSONObject) {
            JSONObject object = (JSONObject) data;
            array = firstArray(object, "messages", "msgs", "data");
            nextMessageSeq = maxCursor(nextMessageSeq, firstLong(object, "message_seq", "messageSeq", "max_message_seq", "maxMessageSeq", "seq"));
        }
        if (array == null) {
            return new OfflineSyncParseResult(messages, nextMessageSeq);
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            // Items that parseSyncMessage drops, such as those without a channel id, still advance
            // the cursor.
            nextMessageSeq = maxCursor(nextMessageSeq, firstLong(item, "message_seq", "messageSeq", "max_message_seq", "maxMessageSeq", "seq"));
            WKSyncMsg message = parseSyncMessage(item);
            if (message != null) {
                messages.add(message);
            }
        }
        // Covers seqs that sit only inside a nested message object, which the item-level lookup
        // above does not see.
        nextMessageSeq = maxCursor(nextMessageSeq, maxChannelMessageSeq(messages));
        return new OfflineSyncParseResult(messages, nextMessageSeq);
    }

    /**
     * Log helper that shows channel, sender, seq and client number for the first three messages.
     * When there are more, it appends the total, so five messages print three entries followed by
     * "... total=5".
     */
    private static String summarizeSyncMessages(List<WKSyncMsg> messages) {
        if (messages == null || messages.isEmpty()) {
            return "[]";
        }

        StringBuilder sample = new StringBuilder();
        sample.append("[");
        int count = Math.min(messages.size(), 3);
        for (int i = 0; i < count; i++) {
            WKSyncMsg item = messages.get(i);
            if (i > 0) {
                sample.append(", ");
            }
            if (item == null) {
                sample.append("null");
                continue;
            }
            WKMsg msg = item.wkMsg;
            if (msg == null) {
                sample.append("wkMsg=null");
                continue;
            }
            sample.append("channelId=").append(msg.channelID)
                    .append(", channelType=").append(msg.channelType)
                    .append(", fromUid=").append(msg.fromUID)
                    .append(", messageSeq=").append(msg.messageSeq)
                    .append(", clientMsgNo=").append(msg.clientMsgNO);
        }
        if (messages.size() > count) {
            sample.append(", ... total=").append(messages.size());
        }
        sample.append("]");
        return sample.toString();
    }

    /**
     * Expects data to be an array of conversations. An object or missing data yields an empty
     * result whose three lists are non-null. Null entries are skipped, and each conversation's
     * recents go through parseRecentList.
     */
    static WKSyncChat parseSyncChat(String response) {
        WKSyncChat result = new WKSyncChat();
        result.conversations = new ArrayList<>();
        result.cmds = new ArrayList<>();
        result.channel_status = new ArrayList<>();
        JSONArray array = toArray(unwrapData(response));
        if (array == null) {
            return result;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (item == null) {
                continue;
            }
            WKSyncConvMsg conversation = new WKSyncConvMsg();
            conversation.channel_id = item.getString("channel_id");
            // The cast to byte keeps only the low 8 bits of the channel type.
            conversation.channel_type = (byte) item.getIntValue("channel_type");
            conversation.last_client_msg_no = item.getString("last_client_msg_no");
            conversation.last_msg_seq = item.getLongValue("last_msg_seq");
            conversation.offset_msg_seq = item.getIntValue("offset_msg_seq");
            conversation.timestamp = item.getLongValue("timestamp");
            conversation.unread = item.getIntValue("unread");
            conversation.version = item.getLongValue("version");
            conversation.recents = parseRecentList(item.getJSONArray("recents"));
            result.conversations.add(conversation);
        }
        return result;
    }

    /**
     * Accepts either an object with min/max seq, a more flag and messages, or a bare message
     * array. In both cases fillSeqRange widens the seq range to cover the returned messages. Any
     * other shape gives an empty message list with zero seqs.
     */
    static WKSyncChannelMsg parseChannelMessages(String response) {
        WKSyncChannelMsg result = new WKSyncChannelMsg();
        result.messages = new ArrayList<>();
        Object data = unwrapData(response);
        if (data instanceof JSONObject) {
            JSONObject object = (JSONObject) data;
            result.min_message_seq = object.getLongValue("min_message_seq");
            result.max_message_seq = object.getLongValue("max_message_seq");
            result.more = object.getIntValue("more");
            result.messages = parseRecentList(object.getJSONArray("messages"));
            fillSeqRange(result);
            return result;
        }
        JSONArray array = toArray(data);
        if (array != null) {
            result.messages = parseRecentList(array);
            fillSeqRange(result);
        }
        return result;
    }

    /**
     * A null array gives an empty list, and null entries are skipped. Missing numeric fields
     * become 0 and missing strings null, following fastjson's getters.
     */
    private static List<WKSyncRecent> parseRecentList(JSONArray array) {
        ArrayList<WKSyncRecent> result = new ArrayList<>();
        if (array == null) {
            return result;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (item == null) {
                continue;
            }
            WKSyncRecent recent = new WKSyncRecent();
            recent.message_id = item.getString("message_id");
            recent.message_seq = item.getIntValue("message_seq");
            recent.client_msg_no = item.getString("client_msg_no");
            recent.from_uid = item.getString("from_uid");
            recent.channel_id = item.getString("channel_id");
            recent.channel_type = (byte) item.getIntValue("channel_type");
            recent.timestamp = item.getLongValue("timestamp");
            recent.voice_status = item.getIntValue("voice_status");
            recent.is_deleted = item.getIntValue("is_deleted");
            recent.revoke = item.getIntValue("revoke");
            recent.revoker = item.getString("revoker");
            recent.extra_version = item.getLongValue("extra_version");
            recent.unread_count = item.getIntValue("unread_count");
            recent.readed_count = item.getIntValue("readed_count");
            recent.readed = item.getIntValue("readed");
            recent.receipt = item.getIntValue("receipt");
            recent.setting = item.getIntValue("setting");
            recent.expire = item.getIntValue("expire");
            // The payload is stored as a map whether it arrived as an object, as Base64 JSON or as
            // plain JSON text. A payload that cannot be read becomes an empty map.
            recent.payload = decodePayload(item.get("payload"));
            recent.signal_payload = item.getString("signal_payload");
            result.add(recent);
        }
        return result;
    }

    /**
     * Message fields come from a nested object under message, msg, wk_msg or wkMsg when one
     * exists, otherwise from the item itself. The delivery flags are always read from the outer
     * item.
     */
    private static WKSyncMsg parseSyncMessage(JSONObject item) {
        if (item == null) {
            return null;
        }
        JSONObject source = firstObject(item, "message", "msg", "wk_msg", "wkMsg");
        WKMsg msg = parseWkMsg(source == null ? item : source);
        if (msg == null) {
            return null;
        }
        WKSyncMsg result = new WKSyncMsg();
        result.no_persist = item.getIntValue("no_persist");
        // A missing red_dot defaults to 1, while the other flags default to 0.
        result.red_dot = item.containsKey("red_dot") ? item.getIntValue("red_dot") : 1;
        result.sync_once = item.getIntValue("sync_once");
        result.wkMsg = msg;
        return result;
    }

    /**
     * Entries with no WKMsg are ignored. A null or empty list gives 0, which maxCursor ignores
     * against any non-negative cursor.
     */
    private static long maxChannelMessageSeq(List<WKSyncMsg> messages) {
        long maxSeq = 0;
        if (messages == null) {
            return maxSeq;
        }
        for (WKSyncMsg message : messages) {
            if (message == null || message.wkMsg == null) {
                continue;
            }
            if (message.wkMsg.messageSeq > maxSeq) {
                maxSeq = message.wkMsg.messageSeq;
            }
        }
        return maxSeq;
    }

    /**
     * Returns null when no channel id is found, because firstString yields an empty string for
     * absent keys; the caller drops such items. Every message that is built gets status 1 and a
     * fresh default setting.
     */
    private static WKMsg parseWkMsg(JSONObject item) {
        String channelId = firstString(item, "channel_id", "channelID", "channelId");
        if (channelId == null || channelId.length() == 0) {
            return null;
        }
        WKMsg msg = newWkMsg();
        msg.messageID = firstString(item, "message_id", "messageID", "messageId");
        msg.messageSeq = firstInt(item, "message_seq", "messageSeq");
        msg.clientMsgNO = firstString(item, "client_msg_no", "clientMsgNO", "clientMsgNo");
        msg.fromUID = firstString(item, "from_uid", "fromUID", "fromUid");
        msg.channelID = channelId;
        msg.channelType = (byte) firstInt(item, "channel_type", "channelType");
        msg.timestamp = firstLong(item, "timestamp", "send_time", "sendTime");
        msg.voiceStatus = firstInt(item, "voice_status", "voiceStatus");
        msg.isDeleted = firstInt(item, "is_deleted", "isDeleted");
        msg.expireTime = firstInt(item, "expire", "expire_time", "expireTime");
        msg.status = 1;
        msg.setting = new WKMsgSetting();
        // firstValue stops at the first key present, so a payload key holding null hides a content
        // key.
        Object payload = firstValue(item, "payload", "content");
        Map<String, Object> payloadMap = decodePayload(payload);
        // A decoded payload is stored as compact JSON text. If decoding found nothing, the raw
        // value is kept as text, so a plain non-JSON string stays as it is.
        msg.content = payloadMap.isEmpty() ? stringValue(payload) : JSON.toJSONString(payloadMap);
        // The type inside the payload wins; otherwise the item's type fields are used, else 0. For
        // a payload {"type":1} and an item type of 2, the message type is 1.
        msg.type = intValue(payloadMap.get("type"), firstInt(item, "type", "content_type", "contentType"));
        return msg;
    }

    private static WKMsg newWkMsg() {
        try {
            return new WKMsg();
        } catch (RuntimeException e) {
            // The constructor can fail outside Android (e.g. plain JVM tests); allocate without it instead.
            return allocateWkMsgForJvmTests(e);
        }
    }

    /**
     * Gets the JVM's Unsafe singleton by reflection and calls allocateInstance, which creates a
     * WKMsg without running any constructor. Every field therefore starts at null or zero until
     * parseWkMsg fills it. If any reflective step fails, the constructor's original exception is
     * rethrown.
     */
    private static WKMsg allocateWkMsgForJvmTests(RuntimeException original) {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            Object unsafe = field.get(null);
            java.lang.reflect.Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
            return (WKMsg) allocateInstance.invoke(unsafe, WKMsg.class);
        } catch (Exception ignored) {
            throw original;
        }
    }

    /**
     * Log helper that sums the recents across all conversations. Null conversations or null recent
     * lists count as zero.
     */
    private static int countRecents(WKSyncChat chat) {
        if (chat == null || chat.conversations == null) {
            return 0;
        }
        int count = 0;
        for (WKSyncConvMsg conversation : chat.conversations) {
            if (conversation != null && conversation.recents != null) {
                count += conversation.recents.size();
            }
        }
        return count;
    }

    /**
     * Log helper whose channel count is one more than the number of '|' characters, so a value
     * with two of them reports channels=3. Strings longer than 160 characters are shown only by
     * their first and last 80 characters.
     */
    private static String summarizeLastMsgSeqs(String lastMsgSeqs) {
        if (lastMsgSeqs == null || lastMsgSeqs.length() == 0) {
            return "";
        }
        int channelCount = 1;
        for (int i = 0; i < lastMsgSeqs.length(); i++) {
            if (lastMsgSeqs.charAt(i) == '|') {
                channelCount++;
            }
        }
        if (lastMsgSeqs.length() <= 160) {
            return "len=" + lastMsgSeqs.length() + ", channels=" + channelCount + ", value=" + lastMsgSeqs;
        }
        return "len=" + lastMsgSeqs.length()
                + ", channels=" + channelCount
                + ", head=" + lastMsgSeqs.substring(0, 80)
                + "...tail=" + lastMsgSeqs.substring(lastMsgSeqs.length() - 80);
    }

    /**
     * Returns the array under the first key that yields one, or null when none does.
     */
    private static JSONArray firstArray(JSONObject object, String... keys) {
        if (object == null || keys == null) {
            return null;
        }
        for (String key : keys) {
            JSONArray value = object.getJSONArray(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * Same search as firstArray, but for nested objects.
     */
    private static JSONObject firstObject(JSONObject object, String... keys) {
        if (object == null || keys == null) {
            return null;
        }
        for (String key : keys) {
            JSONObject value = object.getJSONObject(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * Unlike firstArray, this stops at the first key that is present even when its value is null,
     * and returns that null.
     */
    private static Object firstValue(JSONObject object, String... keys) {
        if (object == null || keys == null) {
            return null;
        }
        for (String key : keys) {
            if (object.containsKey(key)) {
                return object.get(key);
            }
        }
        return null;
    }

    /**
     * Absent or null values become an empty string. Other values go through String.valueOf, so
     * numbers turn into their decimal text.
     */
    private static String firstString(JSONObject object, String... keys) {
        Object value = firstValue(object, keys);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Absent or unparseable values become 0, as intValue falls back.
     */
    private static int firstInt(JSONObject object, String... keys) {
        return intValue(firstValue(object, keys), 0);
    }

    private static long firstLong(JSONObject object, String... keys) {
        return longValue(firstValue(object, keys), 0);
    }

    /**
     * Tries three things in order: copy a JSON object or any other map; treat text as Base64
     * holding UTF-8 JSON; parse the text itself as JSON. Null or empty input, or failure of every
     * attempt, gives an empty map. A plain JSON string such as {"type":1} is not valid Base64, so
     * the first attempt throws and the direct parse handles it.
     */
    private static Map<String, Object> decodePayload(Object payload) {
        if (payload instanceof JSONObject) {
            return new LinkedHashMap<>((JSONObject) payload);
        }
        if (payload instanceof Map) {
            return new LinkedHashMap<>((Map) payload);
        }
        String base64 = payload == null ? "" : String.valueOf(payload);
        if (base64.length() == 0) {
            return new LinkedHashMap<>();
        }
        try {
            byte[] bytes = decodeBase64(base64);
            JSONObject object = JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
            return new LinkedHashMap<>(object);
        } catch (Exception ignored) {
            try {
                JSONObject object = JSON.parseObject(base64);
                return new LinkedHashMap<>(object);
            } catch (Exception ignored2) {
                return new LinkedHashMap<>();
            }
        }
    }

    // Uses java.util.Base64 when available, otherwise Android's decoder.
    private static byte[] decodeBase64(String value) throws Exception {
        // Because Throwable is caught, input rejected by java.util.Base64 is tried again by the
        // Android decoder, and that decoder's exception reaches decodePayload.
        try {
            Class<?> base64Class = Class.forName("java.util.Base64");
            Object decoder = base64Class.getMethod("getDecoder").invoke(null);
            return (byte[]) decoder.getClass().getMethod("decode", String.class).invoke(decoder, value);
        } catch (Throwable ignored) {
            return Base64.decode(value, Base64.DEFAULT);
        }
    }

    /**
     * Numbers are narrowed with intValue. Text is parsed as a decimal integer, so "12" gives 12
     * while "12.5" or "abc" give the fallback.
     */
    private static int intValue(Object value, int fallback) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Same rules as intValue, but with long parsing and narrowing.
     */
    private static long longValue(Object value, long fallback) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null) {
            return fallback;
        }
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private static String stringValue(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * A null or empty response counts as an empty array. If the parsed JSON is an object with a
     * data key, that key's value is returned even when it is null; otherwise the whole parsed
     * value is returned. Malformed JSON makes JSON.parse throw, which the sync methods catch.
     */
    private static Object unwrapData(String response) {
        if (response == null || response.length() == 0) {
            return new JSONArray();
        }
        Object value = JSON.parse(response);
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            if (object.containsKey("data")) {
                return object.get("data");
            }
        }
        return value;
    }

    /**
     * Anything other than a JSONArray, including a JSONObject, yields null.
     */
    private static JSONArray toArray(Object value) {
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        return null;
    }

    /**
     * A min of 0 is taken as unset, so the first message sets it. For seqs 5, 3 and 9 with min and
     * max at 0, the range becomes 3 to 9. A min of 4 from the server would still drop to 3.
     */
    private static void fillSeqRange(WKSyncChannelMsg result) {
        if (result.messages == null || result.messages.isEmpty()) {
            return;
        }
        for (WKSyncRecent recent : result.messages) {
            if (result.min_message_seq == 0 || recent.message_seq < result.min_message_seq) {
                result.min_message_seq = recent.message_seq;
            }
            if (recent.message_seq > result.max_message_seq) {
                result.max_message_seq = recent.message_seq;
            }
        }
    }

    /**
     * Keeps the larger value, so a cursor only moves forward.
     */
    private static long maxCursor(long currentMax, long candidate) {
        return candidate > currentMax ? candidate : currentMax;
    }

    /**
     * Pairs a parsed message list with the next offline cursor; a null list is stored as an empty
     * one.
     */
    static class OfflineSyncParseResult {
        final List<WKSyncMsg> messages;
        final long nextMessageSeq;

        OfflineSyncParseResult(List<WKSyncMsg> messages, long nextMessageSeq) {
            this.messages = messages == null ? new ArrayList<>() : messages;
            this.nextMessageSeq = nextMessageSeq;
        }
    }

    /**
     * Posts a JSON body to a full URL and returns the response text, or throws.
     */
    interface Transport {
        String post(String url, String jsonBody) throws Exception;
    }

    /**
     * Default Transport, which performs a blocking HTTP POST.
     */
    private static class HttpTransport implements Transport {
        // Runs the request on its own thread and blocks until it completes.
        @Override
        public String post(String url, String jsonBody) throws Exception {
            // The caller still waits on task.get(), but the connection itself runs on the new
            // thread. An interrupt while waiting surfaces as InterruptedException.
            FutureTask<String> task = new FutureTask<>(() -> postDirect(url, jsonBody));
            Thread thread = new Thread(task, "wukong-sync-http");
            thread.start();
            try {
                return task.get();
            } catch (ExecutionException e) {
                // Rethrows the task's own exception so that callers see the real failure; a
                // non-Exception cause such as an Error is wrapped in a RuntimeException.
                Throwable cause = e.getCause();
                if (cause instanceof Exception) {
                    throw (Exception) cause;
                }
                throw new RuntimeException(cause);
            }
        }

        private String postDirect(String url, String jsonBody) throws Exception {
            HttpURLConnection conn = null;
            try {
                // The URL string passes through RXRetrofit.N.pointAt before the connection opens.
                // Both the connect and read timeouts are 10 seconds.
                conn = (HttpURLConnection) new URL(io.mmr.android.ouicore.net.RXRetrofit.N.pointAt(url)).openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setRequestProperty("Accept", "application/json");
                // The token header is sent only when the current user has a non-empty token.
                String token = CurrentUser.token();
                if (token != null && token.length() > 0) {
                    conn.setRequestProperty("token", token);
                }
                conn.setDoOutput(true);
                byte[] body = jsonBody.getBytes(StandardCharsets.UTF_8);
                try (OutputStream stream = conn.getOutputStream()) {
                    stream.write(body);
                }
                int statusCode = conn.getResponseCode();
                // For non-2xx codes the error stream is read, so its body can go into the
                // exception message below.
                InputStream stream = statusCode >= 200 && statusCode < 300 ? conn.getInputStream() : conn.getErrorStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
                StringBuilder response = new StringBuilder();
                String line;
                // readLine drops line breaks, so the response is joined into one line; this does
                // not change the parsed JSON.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                if (statusCode < 200 || statusCode >= 300) {
                    throw new IllegalStateException("HTTP " + statusCode + ": " + response);
                }
                return response.toString();
            } finally {
                // Runs on success and on failure alike, so the connection is released either way.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
