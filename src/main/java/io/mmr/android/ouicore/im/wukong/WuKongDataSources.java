/*
 * Connects the WuKong IM SDK's data hooks to a pluggable Backend. register() installs listeners on
 * the SDK managers through a Gateway, and each listener calls the backend through safe* wrappers
 * that turn exceptions and nulls into empty or null results. Sync work started on the Android main
 * thread is moved onto a single-thread executor. Synced pages are converted to MmrMessage lists,
 * stripped of the current user's batch-send echoes, and handed to the SyncedMessageConsumer before
 * the SDK callback fires. Offline sync progress is stored per uid in shared preferences as the
 * highest seq reached, and manual syncs are throttled per uid and serialized by a process-wide
 * flag.
 */
package io.mmr.android.ouicore.im.wukong;

import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelMember;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKSyncChannelMsg;
import com.xinbida.wukongim.entity.WKSyncChat;
import com.xinbida.wukongim.entity.WKSyncConvMsg;
import com.xinbida.wukongim.entity.WKSyncMsg;
import com.xinbida.wukongim.entity.WKSyncRecent;
import com.xinbida.wukongim.interfaces.IGetChannelInfo;
import com.xinbida.wukongim.interfaces.IGetChannelMemberInfo;
import com.xinbida.wukongim.interfaces.IGetChannelMemberList;
import com.xinbida.wukongim.interfaces.ISyncChannelMsgListener;
import com.xinbida.wukongim.interfaces.ISyncConversationChat;
import com.xinbida.wukongim.interfaces.ISyncOfflineMsgListener;
import com.xinbida.wukongim.interfaces.IUploadAttachmentListener;
import com.xinbida.wukongim.manager.ChannelManager;
import com.xinbida.wukongim.manager.ChannelMembersManager;
import com.xinbida.wukongim.manager.ConversationManager;
import com.xinbida.wukongim.manager.MsgManager;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.im.provider.model.MmrChannel;
import io.mmr.android.ouicore.im.provider.model.MmrMessage;
import io.mmr.android.ouicore.im.provider.model.MmrMessageContent;
import io.mmr.android.ouicore.task.DbUtils;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.MediaUrlUtils;
import io.mmr.android.ouicore.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class WuKongDataSources {
    private static final String TAG = "WuKongDataSources";
    /**
     * The current uid is appended to this prefix, so each account keeps its own stored offline
     * sequence.
     */
    private static final String LAST_OFFLINE_MESSAGE_SEQ_KEY_PREFIX = "wukong.offline_sync.last_message_seq.";
    /**
     * A page with fewer messages than this ends an offline sync. A full page with no usable seq
     * advances the stored seq by its size.
     */
    private static final int OFFLINE_SYNC_PAGE_LIMIT = 100;
    private static final int OFFLINE_SYNC_MAX_PAGES = 20;
    /**
     * A page holding at least this many of the current user's own messages in channels mapped to
     * type 1 is treated as a batch-send page, and those messages are dropped.
     */
    private static final int SENDER_BATCH_PAGE_MIN_COUNT = 20;
    private static final long MANUAL_OFFLINE_SYNC_MIN_INTERVAL_MS = 15_000L;
    /**
     * This flag is static, so at most one manual offline sync runs at a time across every instance
     * in the process.
     */
    private static final AtomicBoolean manualOfflineSyncRunning = new AtomicBoolean(false);
    /**
     * Maps each uid to the start time of its last manual sync that finished without throwing.
     * Throttled or rejected attempts do not update it.
     */
    private static final Map<String, Long> lastManualOfflineSyncAt = new ConcurrentHashMap<>();

    private final Gateway gateway;
    private final Backend backend;
    private final SyncedMessageConsumer syncedMessageConsumer;
    private final CurrentUidProvider currentUidProvider;
    /**
     * Having a single thread means sync jobs queued from the main thread run one after another, in
     * the order they were submitted.
     */
    private final ExecutorService syncExecutor = Executors.newSingleThreadExecutor();

    /**
     * Implementations may return null or throw. Every call from this class goes through a safe*
     * wrapper that replaces those outcomes with empty or null results.
     */
    public interface Backend {
        void uploadAttachment(WKMsg msg, AttachmentUploadCallback callback);

        WKSyncChat syncConversations(String uid, int limit, long seq);

        OfflineSyncPage syncOfflineMessages(long messageSeq);

        List<WKChannelMember> getChannelMembers(String channelId, byte channelType, String keyword, int pageIndex, int pageSize);

        WKSyncChannelMsg syncChannelMessages(String channelId, byte channelType, long startSeq, long endSeq, int limit, int pullMode);

        WKChannel getChannelInfo(String channelId, byte channelType);

        WKChannelMember getChannelMember(String channelId, byte channelType, String memberId);
    }

    public interface AttachmentUploadCallback {
        void onResult(boolean status, WKMessageContent messageContent);
    }

    interface CurrentUidProvider {
        String currentUid();
    }

    interface SyncedMessageConsumer {
        void onSyncedMessages(List<MmrMessage> messages);
    }

    /**
     * messages is never null after construction, so callers can call size() and isEmpty() without
     * checks.
     */
    public static class OfflineSyncPage {
        public final List<WKSyncMsg> messages;
        public final long nextMessageSeq;

        public OfflineSyncPage(List<WKSyncMsg> messages, long nextMessageSeq) {
            this.messages = messages == null ? new ArrayList<>() : messages;
            this.nextMessageSeq = nextMessageSeq;
        }

        /**
         * The page keeps the requested seq as its next seq, so resolveOfflineNextMessageSeq sees
         * no progress and nothing is stored.
         */
        static OfflineSyncPage empty(long messageSeq) {
            return new OfflineSyncPage(new ArrayList<>(), messageSeq);
        }
    }

    /**
     * Used when a null backend is passed in. Uploads report failure with the message's existing
     * content, syncs return empty results with non-null lists, and lookups return null.
     */
    public static class EmptyBackend implements Backend {
        @Override
        public void uploadAttachment(WKMsg msg, AttachmentUploadCallback callback) {
            if (callback != null) {
                callback.onResult(false, contentOf(msg));
            }
        }

        @Override
        public WKSyncChat syncConversations(String uid, int limit, long seq) {
            return emptySyncChat();
        }

        @Override
        public OfflineSyncPage syncOfflineMessages(long messageSeq) {
            return OfflineSyncPage.empty(messageSeq);
        }

        @Override
        public List<WKChannelMember> getChannelMembers(String channelId, byte channelType, String keyword, int pageIndex, int pageSize) {
            return new ArrayList<>();
        }

        @Override
        public WKSyncChannelMsg syncChannelMessages(String channelId, byte channelType, long startSeq, long endSeq, int limit, int pullMode) {
            return emptyChannelMessages();
        }

        @Override
        public WKChannel getChannelInfo(String channelId, byte channelType) {
            return null;
        }

        @Override
        public WKChannelMember getChannelMember(String channelId, byte channelType, String memberId) {
            return null;
        }
    }

    /**
     * Wires in the SDK singleton's managers, the WuKongSyncBackend, a consumer that passes synced
     * messages to DbUtils, and CurrentUser::id as the uid source.
     */
    public WuKongDataSources() {
        this(
                new SdkGateway(
                        WKIM.getInstance().getConversationManager(),
                        WKIM.getInstance().getChannelManager(),
                        WKIM.getInstance().getChannelMembersManager(),
                        WKIM.getInstance().getMsgManager()
                ),
                new WuKongSyncBackend(),
                list -> DbUtils.getInstance().handleMmrMessagesReceived(list),
                CurrentUser::id
        );
    }

    /**
     * With no consumer, dispatchSyncedMessages does nothing. The uid provider falls back to
     * CurrentUser::id in the four-argument constructor.
     */
    WuKongDataSources(Gateway gateway, Backend backend) {
        this(gateway, backend, null, null);
    }

    WuKongDataSources(Gateway gateway, Backend backend, SyncedMessageConsumer syncedMessageConsumer, CurrentUidProvider currentUidProvider) {
        this.gateway = gateway;
        this.backend = backend == null ? new EmptyBackend() : backend;
        this.syncedMessageConsumer = syncedMessageConsumer;
        this.currentUidProvider = currentUidProvider == null ? CurrentUser::id : currentUidProvider;
    }

    /**
     * Registers the two custom content classes first, then one listener per SDK hook. Every
     * listener reads the backend and uid provider captured in this instance.
     */
    public void register() {
        gateway.registerContentMessage(WuKongLocationContent.class);
        gateway.registerContentMessage(WuKongCustomContent.class);

        // The backend's result is forwarded to the SDK listener. If the backend throws
        // synchronously, a failed upload is reported with the message's own content instead.
        gateway.registerAttachmentUploadListener((msg, listener) -> {
            try {
                backend.uploadAttachment(msg, (success, content) -> {
                    if (listener != null) {
                        listener.onUploadResult(success, content);
                    }
                });
            } catch (Exception ignored) {
                if (listener != null) {
                    listener.onUploadResult(false, contentOf(msg));
                }
            }
        });
        // Conversation sync fetches a chat whose lists are guaranteed non-null and dispatches its
        // recents as messages. Only after that is the chat handed back to the SDK.
        gateway.registerConversationSyncListener((uid, limit, seq, back) -> runSyncOffMainThread(() -> {
            WKSyncChat chat = safeSyncChat(uid, limit, seq);
            dispatchSyncedMessages(messagesFromSyncChat(chat, currentUidProvider.currentUid()));
            if (back != null) back.onBack(chat);
        }));
        gateway.registerOfflineMessageSyncListener((messageSeq, back) -> runSyncOffMainThread(() -> {
            OfflineSyncPage page = safeOfflineMessages(messageSeq);
            long nextMessageSeq = resolveOfflineNextMessageSeq(messageSeq, page);
            // The sync ends when the page is empty, when it has fewer than 100 messages, or when
            // the seq did not advance. For example, request 500 with 100 messages and next seq 600
            // is not the end, and 600 is stored.
            boolean end = page.messages.isEmpty()
                    || (page.messages.size() < OFFLINE_SYNC_PAGE_LIMIT
                    || nextMessageSeq <= messageSeq);
            safeLogD(TAG, "offline sync callback uid=" + currentUidProvider.currentUid()
                    + ", requestSeq=" + messageSeq
                    + ", messageCount=" + page.messages.size()
                    + ", nextMessageSeq=" + page.nextMessageSeq
                    + ", resolvedNextSeq=" + nextMessageSeq
                    + ", isEnd=" + end);
            // Only forward progress is persisted, and updateLastOfflineMessageSeq additionally
            // refuses values at or below the stored one.
            if (nextMessageSeq > messageSeq) {
                updateLastOfflineMessageSeq(currentUidProvider.currentUid(), nextMessageSeq);
            }
            // Messages reach the consumer before back.onBack reports the page to the SDK.
            dispatchSyncedMessages(messagesFromSyncMessages(page.messages, currentUidProvider.currentUid()));
            if (back != null) back.onBack(end, page.messages);
        }));
        // Lookups of channel info and members run on the caller's thread. The result is delivered
        // both through the listener and as the return value.
        gateway.registerChannelInfoListener((channelID, channelType, listener) -> {
            WKChannel channel = safeChannel(channelID, channelType);
            if (listener != null) listener.onResult(channel);
            return channel;
        });
        gateway.registerChannelMemberInfoListener((channelID, channelType, memberUid, listener) -> {
            WKChannelMember member = safeMember(channelID, channelType, memberUid);
            if (listener != null) listener.onResult(member);
            return member;
        });
        gateway.registerChannelMemberListListener((channelID, channelType, keyword, pageIndex, pageSize, back) -> {
            List<WKChannelMember> members = safeMembers(channelID, channelType, keyword, pageIndex, pageSize);
            if (back != null) back.onResult(members);
        });
        // Channel message sync passes false for page-level suppression, so only recents carrying
        // the batch marker are filtered out.
        gateway.registerChannelMessageSyncListener((channelId, channelType, startSeq, endSeq, limit, pullMode, back) -> runSyncOffMainThread(() -> {
            WKSyncChannelMsg msg = safeChannelMessages(channelId, channelType, startSeq, endSeq, limit, pullMode);
            dispatchSyncedMessages(messagesFromRecents(msg.messages, currentUidProvider.currentUid()));
            if (back != null) back.onBack(msg);
        }));
    }

    /**
     * Fetches a single page starting from the stored seq for the current uid. It does not loop
     * over further pages.
     */
    public void syncOfflineMessagesNow(String reason) {
        runSyncOffMainThread(() -> performManualOfflineSync(reason));
    }

    /**
     * Off the main thread the runnable runs inline and blocks the caller. On the main thread it is
     * queued on syncExecutor and this method returns immediately.
     */
    private void runSyncOffMainThread(Runnable runnable) {
        if (isAndroidMainThread()) {
            syncExecutor.execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * If Looper is unavailable and throws, the current thread is treated as not the main thread,
     * so the work runs inline.
     */
    private static boolean isAndroidMainThread() {
        try {
            return Looper.getMainLooper() == Looper.myLooper();
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    /**
     * A null chat or an exception yields an empty chat. A returned chat has its null lists
     * replaced with empty ones.
     */
    private WKSyncChat safeSyncChat(String uid, int limit, long seq) {
        try {
            WKSyncChat chat = backend.syncConversations(uid, limit, seq);
            return chat == null ? emptySyncChat() : ensureSyncChatLists(chat);
        } catch (Exception ignored) {
            return emptySyncChat();
        }
    }

    private WKChannel safeChannel(String channelID, byte channelType) {
        try {
            return backend.getChannelInfo(channelID, channelType);
        } catch (Exception ignored) {
            return null;
        }
    }

    private WKChannelMember safeMember(String channelID, byte channelType, String memberUid) {
        try {
            return backend.getChannelMember(channelID, channelType, memberUid);
        } catch (Exception ignored) {
            return null;
        }
    }

    private List<WKChannelMember> safeMembers(String channelID, byte channelType, String keyword, int pageIndex, int pageSize) {
        try {
            List<WKChannelMember> members = backend.getChannelMembers(channelID, channelType, keyword, pageIndex, pageSize);
            return members == null ? new ArrayList<>() : members;
        } catch (Exception ignored) {
            return new ArrayList<>();
        }
    }

    /**
     * A null page or an exception yields an empty page carrying the request seq, which stops the
     * sync without moving the stored seq.
     */
    private OfflineSyncPage safeOfflineMessages(long messageSeq) {
        try {
            OfflineSyncPage page = backend.syncOfflineMessages(messageSeq);
            return page == null ? OfflineSyncPage.empty(messageSeq) : page;
        } catch (Exception ignored) {
            return OfflineSyncPage.empty(messageSeq);
        }
    }

    /**
     * Checks run in a fixed order: a missing uid, then the per-uid throttle, then the global
     * running flag. The timestamp is recorded only after dispatch returns normally.
     */
    private void performManualOfflineSync(String reason) {
        String uid = currentUidProvider.currentUid();
        if (uid == null || uid.length() == 0) return;
        long now = System.currentTimeMillis();
        Long lastSyncAt = lastManualOfflineSyncAt.get(uid);
        // Example: the last sync was at 10_000 ms and now is 20_000 ms. The gap of 10_000 is under
        // 15_000, so the call is skipped.
        if (lastSyncAt != null && now - lastSyncAt < MANUAL_OFFLINE_SYNC_MIN_INTERVAL_MS) {
            Log.d(TAG, "manual offline sync throttled uid=" + uid + ", reason=" + reason + ", lastSyncAt=" + lastSyncAt);
            return;
        }
        // Taking the flag atomically means a second concurrent caller returns immediately instead
        // of fetching the same page twice.
        if (!manualOfflineSyncRunning.compareAndSet(false, true)) {
            Log.d(TAG, "manual offline sync already running uid=" + uid + ", reason=" + reason);
            return;
        }
        try {
            long requestSeq = getLastOfflineMessageSeq(uid);
            OfflineSyncPage page = safeOfflineMessages(requestSeq);
            long nextMessageSeq = resolveOfflineNextMessageSeq(requestSeq, page);
            // Here end is computed only for the log line. No follow-up page is requested.
            boolean end = page.messages.isEmpty()
                    || (page.messages.size() < OFFLINE_SYNC_PAGE_LIMIT
                    || nextMessageSeq <= requestSeq);
            safeLogD(TAG, "manual offline sync page uid=" + uid + ", reason=" + reason + ", requestSeq=" + requestSeq
                    + ", messageCount=" + page.messages.size()
                    + ", nextMessageSeq=" + page.nextMessageSeq
                    + ", resolvedNextSeq=" + nextMessageSeq
                    + ", isEnd=" + end);
            if (nextMessageSeq > requestSeq) {
                updateLastOfflineMessageSeq(uid, nextMessageSeq);
            }
            dispatchSyncedMessages(messagesFromSyncMessages(page.messages, uid));
            lastManualOfflineSyncAt.put(uid, now);
        } finally {
            // The flag is released in finally, so an exception during fetch or dispatch does not
            // block later manual syncs.
            manualOfflineSyncRunning.set(false);
        }
    }

    // Prefers the server's next seq, then the highest seq in the page, then advances by a full page.
    private long resolveOfflineNextMessageSeq(long requestSeq, OfflineSyncPage page) {
        if (page == null) return requestSeq;
        if (page.nextMessageSeq > requestSeq) {
            return page.nextMessageSeq;
        }
        long max = maxMessageSeq(page.messages);
        if (max > requestSeq) {
            return max;
        }
        // Example: request 500 with server next seq 0 and highest message seq 560 gives 560. If
        // all message seqs are at or below 500 but the page holds 100 messages, the result is 600.
        // Anything else stays at 500.
        if (page.messages.size() >= OFFLINE_SYNC_PAGE_LIMIT) {
            return requestSeq + page.messages.size();
        }
        return requestSeq;
    }

    /**
     * A Log.d failure (for example where android.util.Log is unavailable) is swallowed so that
     * logging never aborts a sync.
     */
    private static void safeLogD(String tag, String message) {
        try {
            Log.d(tag, message);
        } catch (RuntimeException ignored) {
        }
    }

    private WKSyncChannelMsg safeChannelMessages(String channelId, byte channelType, long startSeq, long endSeq, int limit, int pullMode) {
        try {
            WKSyncChannelMsg msg = backend.syncChannelMessages(channelId, channelType, startSeq, endSeq, limit, pullMode);
            return msg == null ? emptyChannelMessages() : ensureChannelMessageList(msg);
        } catch (Exception ignored) {
            return emptyChannelMessages();
        }
    }

    /**
     * A null message yields null content.
     */
    private static WKMessageContent contentOf(WKMsg msg) {
        return msg == null ? null : msg.baseContentMsgModel;
    }

    private static WKSyncChat emptySyncChat() {
        return ensureSyncChatLists(new WKSyncChat());
    }

    /**
     * Fills conversations, cmds and channel_status with empty lists when null, so the SDK callback
     * and messagesFromSyncChat can iterate without null checks.
     */
    private static WKSyncChat ensureSyncChatLists(WKSyncChat chat) {
        if (chat.conversations == null) chat.conversations = new ArrayList<>();
        if (chat.cmds == null) chat.cmds = new ArrayList<>();
        if (chat.channel_status == null) chat.channel_status = new ArrayList<>();
        return chat;
    }

    private static WKSyncChannelMsg emptyChannelMessages() {
        return ensureChannelMessageList(new WKSyncChannelMsg());
    }

    private static WKSyncChannelMsg ensureChannelMessageList(WKSyncChannelMsg msg) {
        if (msg.messages == null) msg.messages = new ArrayList<>();
        return msg;
    }

    /**
     * Nothing is dispatched when no consumer is set or the converted list is null or empty.
     */
    private void dispatchSyncedMessages(List<MmrMessage> messages) {
        if (syncedMessageConsumer != null && messages != null && !messages.isEmpty()) {
            syncedMessageConsumer.onSyncedMessages(messages);
        }
    }

    /**
     * The maximum starts at 0 and skips null entries, so a page with only non-positive seqs, or no
     * usable entries, yields 0.
     */
    private static long maxMessageSeq(List<WKSyncMsg> messages) {
        long max = 0L;
        if (messages == null) return max;
        for (WKSyncMsg message : messages) {
            if (message != null && message.wkMsg != null && message.wkMsg.messageSeq > max) {
                max = message.wkMsg.messageSeq;
            }
        }
        return max;
    }

    /**
     * Any exception while reading preferences is treated as seq 0, which makes the next offline
     * request start from the beginning.
     */
    private static long getLastOfflineMessageSeq(String uid) {
        try {
            return SharedPreferencesUtil.get(BaseApp.inst()).getLong(LAST_OFFLINE_MESSAGE_SEQ_KEY_PREFIX + uid);
        } catch (Exception ignored) {
            return 0L;
        }
    }

    /**
     * The stored value only grows. Empty uids, non-positive seqs and values not above the stored
     * one are ignored. For example, with 600 stored, 550 is dropped.
     */
    private static void updateLastOfflineMessageSeq(String uid, long messageSeq) {
        if (uid == null || uid.length() == 0 || messageSeq <= 0) return;
        long current = getLastOfflineMessageSeq(uid);
        if (messageSeq <= current) return;
        try {
            SharedPreferencesUtil.get(BaseApp.inst()).setCache(LAST_OFFLINE_MESSAGE_SEQ_KEY_PREFIX + uid, messageSeq);
        } catch (Exception ignored) {
        }
    }

    /**
     * Flattens the recents of every conversation into one list. The batch-page decision is made
     * over that whole list rather than per conversation, and the count of dropped recents is
     * logged.
     */
    private static List<MmrMessage> messagesFromSyncChat(WKSyncChat chat, String currentUid) {
        List<MmrMessage> result = new ArrayList<>();
        if (chat == null || chat.conversations == null) return result;
        List<WKSyncRecent> recents = new ArrayList<>();
        for (WKSyncConvMsg conversation : chat.conversations) {
            if (conversation != null && conversation.recents != null) {
                recents.addAll(conversation.recents);
            }
        }
        boolean suppressSenderBatchPage = isLikelySenderBatchRecentPage(recents, currentUid);
        int suppressed = 0;
        for (WKSyncRecent recent : recents) {
            if (shouldSuppressSenderBatchRecent(recent, currentUid, suppressSenderBatchPage)) {
                suppressed++;
                continue;
            }
            MmrMessage message = messageFromRecent(recent, currentUid);
            if (message != null) result.add(message);
        }
        if (suppressed > 0) {
            Log.d(TAG, "suppressed sender batch messages from conversation sync dispatch: " + suppressed);
        }
        return result;
    }

    /**
     * Deleted and revoked recents are rejected inside messageFromRecent, and recents carrying the
     * batch marker are rejected here.
     */
    private static List<MmrMessage> messagesFromRecents(List<WKSyncRecent> recents, String currentUid) {
        List<MmrMessage> result = new ArrayList<>();
        if (recents == null) return result;
        for (WKSyncRecent recent : recents) {
            if (shouldSuppressSenderBatchRecent(recent, currentUid, false)) continue;
            MmrMessage message = messageFromRecent(recent, currentUid);
            if (message != null) result.add(message);
        }
        return result;
    }

    /**
     * Deleted messages are skipped before suppression is checked. isLikelySenderBatchPage skips
     * them the same way, so they do not count toward the threshold.
     */
    private static List<MmrMessage> messagesFromSyncMessages(List<WKSyncMsg> messages, String currentUid) {
        List<MmrMessage> result = new ArrayList<>();
        if (messages == null) return result;
        boolean suppressSenderBatchPage = isLikelySenderBatchPage(messages, currentUid);
        int suppressed = 0;
        for (WKSyncMsg syncMsg : messages) {
            if (syncMsg == null || syncMsg.wkMsg == null || syncMsg.wkMsg.isDeleted == 1) continue;
            if (shouldSuppressSenderBatchSyncMessage(syncMsg, currentUid, suppressSenderBatchPage)) {
                suppressed++;
                continue;
            }
            WKMsg msg = syncMsg.wkMsg;
            if (msg.fromUID != null && msg.fromUID.startsWith("3977456509")) {
                Log.d(TAG, "offline quickmsg sync: fromUid=" + msg.fromUID
                        + ", channelId=" + msg.channelID
                        + ", channelType=" + msg.channelType
                        + ", messageId=" + msg.messageID
                        + ", payload=" + msg.content);
            }
            // Conversion of offline messages is delegated to WuKongModelMapper, unlike recents,
            // which are built field by field below.
            result.add(WuKongModelMapper.toMmrMessage(syncMsg.wkMsg, currentUid));
        }
        if (suppressed > 0) {
            Log.d(TAG, "suppressed sender batch messages from offline dispatch: " + suppressed);
        }
        return result;
    }

    /**
     * Returns null for null, deleted or revoked recents. Every other recent is marked as
     * successfully sent, and read reflects readed == 1.
     */
    private static MmrMessage messageFromRecent(WKSyncRecent recent, String currentUid) {
        if (recent == null || recent.is_deleted == 1 || recent.revoke == 1) return null;
        MmrMessage message = new MmrMessage();
        message.messageId = recent.message_id;
        message.clientMsgNo = recent.client_msg_no;
        message.senderId = recent.from_uid;
        message.channel = new MmrChannel(recent.channel_id, WuKongModelMapper.toMmrChannelType(recent.channel_type));
        // Direction is SEND when from_uid equals the current uid, and stringEquals also treats two
        // nulls as equal.
        message.direction = stringEquals(recent.from_uid, currentUid) ? MmrMessage.DIRECTION_SEND : MmrMessage.DIRECTION_RECEIVE;
        message.receiverId = resolveReceiverId(recent, currentUid, message.direction);
        // Seconds-based timestamps from the server are scaled to milliseconds. Values already in
        // milliseconds pass through unchanged.
        message.timestamp = normalizeTimestampMillis(recent.timestamp);
        message.sendStatus = MmrMessage.STATUS_SUCCESS;
        message.read = recent.readed == 1;
        // bodyJson keeps the raw payload as JSON, or an empty string when there is no payload.
        message.bodyJson = recent.payload == null ? "" : JSON.toJSONString(recent.payload);
        message.content = contentFromPayload(recent.payload);
        message.contentType = message.content.type;
        return message;
    }

    /**
     * In group channels the receiver is the channel itself. For other channels, a received message
     * goes to the current user and a sent message goes to channel_id.
     */
    private static String resolveReceiverId(WKSyncRecent recent, String currentUid, int direction) {
        if (WuKongModelMapper.toMmrChannelType(recent.channel_type) == MmrChannel.TYPE_GROUP) {
            return recent.channel_id;
        }
        if (direction == MmrMessage.DIRECTION_RECEIVE) {
            return currentUid;
        }
        return recent.channel_id;
    }

    /**
     * A missing type is passed to the mapper as 1000. Text content fills only text. Other types
     * read each field from the first alias key present, falling back to an empty string, 0 or 0L.
     */
    private static MmrMessageContent contentFromPayload(Map<String, Object> payload) {
        MmrMessageContent content = new MmrMessageContent();
        content.type = WuKongModelMapper.toMmrContentType(intValue(payload == null ? null : payload.get("type"), 1000));
        if (content.type == MmrMessageContent.TYPE_TEXT) {
            content.text = stringValue(payload == null ? null : payload.get("content"));
            return content;
        }
        // firstValue stops at the first key that is present even if its value is null. For
        // example, {"url": null, "remote_url": "x"} gives "" rather than "x".
        content.url = MediaUrlUtils.normalize(stringValue(firstValue(payload, "url", "remote_url")));
        content.localPath = stringValue(firstValue(payload, "localPath", "local_path"));
        content.snapshotUrl = MediaUrlUtils.normalize(stringValue(firstValue(payload, "cover", "snapshot")));
        content.width = intValue(firstValue(payload, "width"), 0);
        content.height = intValue(firstValue(payload, "height"), 0);
        content.duration = longValue(firstValue(payload, "duration", "timeTrad", "second"), 0L);
        content.fileSize = longValue(firstValue(payload, "size", "fileSize"), 0L);
        content.text = stringValue(payload == null ? null : payload.get("content"));
        content.extraJson = customPayloadBody(content.type, payload);
        return content;
    }

    /**
     * type is the already-mapped content type. For types 1000 and 7, a non-empty "content" string
     * is used as the body. Otherwise the whole payload is serialized, or "" when the payload is
     * null.
     */
    private static String customPayloadBody(int type, Map<String, Object> payload) {
        if (type == 1000 || type == 7) {
            String body = stringValue(payload == null ? null : payload.get("content"));
            if (body.length() > 0) return body;
        }
        return payload == null ? "" : JSON.toJSONString(payload);
    }

    private static Object firstValue(Map<String, Object> payload, String... keys) {
        if (payload == null || keys == null) return null;
        for (String key : keys) {
            if (payload.containsKey(key)) return payload.get(key);
        }
        return null;
    }

    /**
     * Only the current user's own recents can be suppressed. The marker always suppresses them,
     * while the page flag suppresses only those in channels mapped to type 1.
     */
    private static boolean shouldSuppressSenderBatchRecent(WKSyncRecent recent, String currentUid, boolean suppressSenderBatchPage) {
        if (recent == null || !stringEquals(recent.from_uid, currentUid)) return false;
        return hasBatchSuppressMarker(recent.payload)
                || (suppressSenderBatchPage && WuKongModelMapper.toMmrChannelType(recent.channel_type) == 1);
    }

    /**
     * For offline messages the marker is read from msg.content parsed as a JSON object. Content
     * that cannot be parsed has no marker.
     */
    private static boolean shouldSuppressSenderBatchSyncMessage(WKSyncMsg syncMsg, String currentUid, boolean suppressSenderBatchPage) {
        if (syncMsg == null || syncMsg.wkMsg == null) return false;
        WKMsg msg = syncMsg.wkMsg;
        if (!stringEquals(msg.fromUID, currentUid)) return false;
        if (hasBatchSuppressMarker(payloadMapFromContent(msg.content))) return true;
        return suppressSenderBatchPage && WuKongModelMapper.toMmrChannelType(msg.channelType) == 1;
    }

    /**
     * Counts non-deleted own messages in channels mapped to type 1. For example, 25 such messages
     * exceed 20, so every one of them is dropped while other messages in the page are kept.
     */
    private static boolean isLikelySenderBatchPage(List<WKSyncMsg> messages, String currentUid) {
        int count = 0;
        for (WKSyncMsg syncMsg : messages) {
            if (syncMsg == null || syncMsg.wkMsg == null || syncMsg.wkMsg.isDeleted == 1) continue;
            WKMsg msg = syncMsg.wkMsg;
            if (stringEquals(msg.fromUID, currentUid) && WuKongModelMapper.toMmrChannelType(msg.channelType) == 1) {
                count++;
            }
        }
        return count >= SENDER_BATCH_PAGE_MIN_COUNT;
    }

    /**
     * Unlike the offline variant, revoked recents are also excluded from the count.
     */
    private static boolean isLikelySenderBatchRecentPage(List<WKSyncRecent> recents, String currentUid) {
        if (recents == null) return false;
        int count = 0;
        for (WKSyncRecent recent : recents) {
            if (recent == null || recent.is_deleted == 1 || recent.revoke == 1 || !stringEquals(recent.from_uid, currentUid)) {
                continue;
            }
            if (WuKongModelMapper.toMmrChannelType(recent.channel_type) == 1) {
                count++;
            }
        }
        return count >= SENDER_BATCH_PAGE_MIN_COUNT;
    }

    /**
     * The marker means mmr_source equals "batch_send" and suppress_sender_conversation is truthy.
     * It is checked at the top level, then inside a "data" map, then inside a "data" string that
     * is parsed as JSON and checked recursively.
     */
    private static boolean hasBatchSuppressMarker(Map<String, Object> payload) {
        if (payload == null || payload.isEmpty()) return false;
        if ("batch_send".equals(stringValue(payload.get("mmr_source")))
                && booleanValue(payload.get("suppress_sender_conversation"))) {
            return true;
        }
        Object data = payload.get("data");
        if (data instanceof Map) {
            Map<?, ?> dataMap = (Map<?, ?>) data;
            return "batch_send".equals(stringValue(dataMap.get("mmr_source")))
                    && booleanValue(dataMap.get("suppress_sender_conversation"));
        }
        if (data instanceof String) {
            return hasBatchSuppressMarker(payloadMapFromContent((String) data));
        }
        return false;
    }

    /**
     * Returns null for null, empty or unparsable content, so callers treat all of these as having
     * no marker.
     */
    private static Map<String, Object> payloadMapFromContent(String content) {
        if (content == null || content.length() == 0) return null;
        try {
            JSONObject json = JSON.parseObject(content);
            return json == null ? null : json;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Values count as true when they are Boolean true, a number whose int value is non-zero,
     * "true" in any case, or "1". Null becomes "" and is therefore false.
     */
    private static boolean booleanValue(Object value) {
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        String text = stringValue(value);
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    /**
     * Numbers are truncated, so 12.5 becomes 12. Strings that are not integers, such as "12.5",
     * and null (parsed as "null") return the fallback.
     */
    private static int intValue(Object value, int fallback) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private static long longValue(Object value, long fallback) {
        if (value instanceof Number) return ((Number) value).longValue();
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
     * This comparison is null-safe: two nulls count as equal, and null never equals a non-null
     * value.
     */
    private static boolean stringEquals(String left, String right) {
        return left == null ? right == null : left.equals(right);
    }

    // Timestamps in seconds (10 digits) are converted to milliseconds.
    private static long normalizeTimestampMillis(long timestamp) {
        // Example: 1700000000 is within the 10-digit range and becomes 1700000000000. A 13-digit
        // value, or anything below 1000000000, is returned unchanged.
        return timestamp >= 1000000000L && timestamp < 10000000000L ? timestamp * 1000L : timestamp;
    }

    /**
     * Forwards each registration to the matching SDK manager, either the message, conversation,
     * channel or channel-member manager.
     */
    private static class SdkGateway implements Gateway {
        private final ConversationManager conversationManager;
        private final ChannelManager channelManager;
        private final ChannelMembersManager channelMembersManager;
        private final MsgManager msgManager;

        SdkGateway(
                ConversationManager conversationManager,
                ChannelManager channelManager,
                ChannelMembersManager channelMembersManager,
                MsgManager msgManager
        ) {
            this.conversationManager = conversationManager;
            this.channelManager = channelManager;
            this.channelMembersManager = channelMembersManager;
            this.msgManager = msgManager;
        }

        @Override
        public void registerAttachmentUploadListener(IUploadAttachmentListener listener) {
            msgManager.addOnUploadAttachListener(listener);
        }

        @Override
        public void registerConversationSyncListener(ISyncConversationChat listener) {
            conversationManager.addOnSyncConversationListener(listener);
        }

        @Override
        public void registerOfflineMessageSyncListener(ISyncOfflineMsgListener listener) {
            msgManager.addOnSyncOfflineMsgListener(listener);
        }

        @Override
        public void registerChannelInfoListener(IGetChannelInfo listener) {
            channelManager.addOnGetChannelInfoListener(listener);
        }

        @Override
        public void registerChannelMemberInfoListener(IGetChannelMemberInfo listener) {
            channelMembersManager.addOnGetChannelMemberListener(listener);
        }

        @Override
        public void registerChannelMemberListListener(IGetChannelMemberList listener) {
            channelMembersManager.addOnGetChannelMembersListener(listener);
        }

        @Override
        public void registerChannelMessageSyncListener(ISyncChannelMsgListener listener) {
            msgManager.addOnSyncChannelMsgListener(listener);
        }

        @Override
        public void registerContentMessage(Class<? extends WKMessageContent> contentClass) {
            msgManager.registerContentMsg(contentClass);
        }
    }

    /**
     * Abstracts the SDK registration calls, so the package-private constructors can accept a
     * Gateway that is not tied to the WKIM singleton.
     */
    interface Gateway {
        void registerAttachmentUploadListener(IUploadAttachmentListener listener);

        void registerConversationSyncListener(ISyncConversationChat listener);

        void registerOfflineMessageSyncListener(ISyncOfflineMsgListener listener);

        void registerChannelInfoListener(IGetChannelInfo listener);

        void registerChannelMemberInfoListener(IGetChannelMemberInfo listener);

        void registerChannelMemberListListener(IGetChannelMemberList listener);

        void registerChannelMessageSyncListener(ISyncChannelMsgListener listener);

        void registerContentMessage(Class<? extends WKMessageContent> contentClass);
    }
}
