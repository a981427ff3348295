package io.mmr.android.ouicore.utils.msg_history_list;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.KeywordItem;
import io.mmr.android.ouicore.entity.PlaybackStatus;
import io.mmr.android.ouicore.entity.VoicePlaybackDetailsItem;
import io.mmr.android.ouicore.im.IMEvent;
import io.mmr.android.ouicore.im.QuickMessagePayloadParser;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.TextElem;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.task.QuickMessageConversationClassifier;
import io.mmr.android.ouicore.task.QuickMessageVoiceBroadcastResolver;
import io.mmr.android.ouicore.task.VoicePlaybackMessageUtils;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.FileLogger;

import java.util.ArrayList;
import java.util.List;

public class MsgHistoryListRepository {
    private static MsgHistoryListRepository instance;
    private static MsgHistoryListDatabaseHelper dbHelper;
    private SQLiteDatabase writeableDb = null;
    private SQLiteDatabase readableDb = null;

    /**
     * Both handles are opened right away, so later methods use readableDb and writeableDb without
     * null checks.
     */
    private MsgHistoryListRepository(Context context) {
        dbHelper = new MsgHistoryListDatabaseHelper(context);
        writeableDb = dbHelper.getWritableDatabase();
        readableDb = dbHelper.getReadableDatabase();
    }

    public static synchronized MsgHistoryListRepository getInstance(Context context) {
        if (instance == null) {
            instance = new MsgHistoryListRepository(context);
        }
        return instance;
    }

    /**
     * Clear all data from the table
     */
    public void clearAllData() {
        if (writeableDb == null) {
            writeableDb = dbHelper.getWritableDatabase();
        }
        writeableDb.delete("msg_history_list", null, null);
    }

    /**
     * Insert or update a message and return its row ID
     */
    public long insertOrUpdateMessageHistory(Message message) {
        // When the row already existed, this value is the updated-row count returned by update,
        // not the row's id.
        return insertOrUpdateMessageHistoryWithState(message).rowId;
    }

    /**
     * Insert or update a message into local history list (prevents duplicates based on session_id)
     */
    public InsertResult insertOrUpdateMessageHistoryWithState(Message message) {
        // friend_id is always the other side of the chat: the receiver if the current user sent
        // it, otherwise the sender. A group id overrides both.
        String userId = CurrentUser.id(); // Current login user
        String friendId = null;
        if (userId.equals(message.getSendID())){
            friendId = message.getRecvID();
        } else {
            friendId = message.getSendID();
        }
        if (!TextUtils.isEmpty(message.getGroupID())) {
            friendId = message.getGroupID();
        }

        // session_id is the dedupe key. Receiving the same message twice updates one row instead
        // of adding a second.
        String sessionId = VoicePlaybackMessageUtils.buildSessionId(
                userId,
                message.getSendID(),
                message.getRecvID(),
                message.getGroupID(),
                message.getCreateTime()
        );

        // First check if record exists based on session_id
        String[] projection = {"id", "is_played"};
        String selection = "session_id = ?";
        String[] selectionArgs = { sessionId };

        // Lookup and write are two statements with no transaction between them.
        Cursor cursor = writeableDb.query(
                "msg_history_list",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        Gson gson = new Gson();
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("sender_id", message.getSendID());
        values.put("friend_id", friendId);
        values.put("text", ""); // Text content is not stored; the full message is kept in data_json
        values.put("data_json", gson.toJson(message));
        values.put("create_time", message.getCreateTime());
        values.put("session_id", sessionId);

        long result;
        int playStatus = 0; // Default to not played
        
        // is_played is not in values on this path, so the stored play state survives the update
        // and is handed back in playStatus.
        if (cursor.moveToFirst()) {
            // Record exists, update add_to_local_time
            values.put("add_to_local_time", System.currentTimeMillis());

            long existingId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            // Get current play status
            int currentPlayStatus = cursor.getInt(cursor.getColumnIndexOrThrow("is_played"));
            playStatus = currentPlayStatus;
            
            String whereClause = "id = ?";
            String[] whereArgs = { String.valueOf(existingId) };
            // update returns the number of rows changed, normally 1, which becomes rowId.
            result = writeableDb.update("msg_history_list", values, whereClause, whereArgs);
            FileLogger.log("-messages update-" + CurrentUser.id() + ":" + GsonHel.toJson(message));
        } else {
            // Record doesn't exist, insert new record
            FileLogger.log("-messages insert-" + CurrentUser.id() + ":" + GsonHel.toJson(message));
            values.put("add_to_local_time", System.currentTimeMillis());
            // Set default play status for new records
            values.put("is_played", 0);
            result = writeableDb.insert("msg_history_list", null, values);
            // Sound or notification fires only for a first-time insert of someone else's message,
            // never on re-save or for own messages.
            if (!message.getSendID().equals(CurrentUser.id())) {
                IMEvent.getInstance().promptSoundOrNotification(message);
            }
        }

        cursor.close();
        return new InsertResult(result, playStatus);
    }

    /**
     * Result object for insert/update operations
     */
    public static final class InsertResult {
        /**
         * Row id from insert, -1 on insert failure, or the updated-row count when the message
         * already existed.
         */
        public final long rowId;
        /**
         * Play state before this call. Always 0 for a newly inserted row.
         */
        public final int playState;

        InsertResult(long rowId, int playState) {
            this.rowId = rowId;
            this.playState = playState;
        }
    }

    /**
     * Get message list from the table based on friend_id (ID of the user being chatted with)
     *
     * @param friendId  Friend ID (ID of the user being chatted with)
     * @param pageIndex Page index (starts from 1 by default)
     * @return List of messages
     */
    public List<Message> getMsgHistoryList(String friendId, int pageIndex) {
        String[] projection = {"id", "user_id", "friend_id", "text", "data_json", "create_time", "session_id", "is_played"};
        String selection = " friend_id = ?";
        String[] selectionArgs = { friendId };

        int pageSize = 40; // Number of items loaded each time
        // pageIndex must start at 1. Page 3 gives offset 80 and limit "80,40", rows 81 to 120
        // newest first.
        int offset = (pageIndex - 1) * pageSize;
        String limit = offset + "," + pageSize;

        // Sorted by create_time DESC, so page 1 holds the newest messages.
        Cursor cursor = readableDb.query(
                "msg_history_list",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                "create_time DESC",
                limit
        );


        Gson gson = new Gson();
        List<Message> conversationList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String text = cursor.getString(cursor.getColumnIndexOrThrow("data_json"));
            Message message = gson.fromJson(text, Message.class);
            conversationList.add(message);
        }
        cursor.close();
        return conversationList;
    }

    /**
     * Get the count of unread messages
     * @param friendId  Friend ID
     * @param timestamp Last read message timestamp
     * @return Number of unread messages
     */
    public int getUnreadMessageCount(String friendId, long timestamp) {
        String[] projection = {"COUNT(*)"};
        // Counts by local arrival time, not create_time, and leaves out the current user's own
        // messages.
        String selection = "friend_id = ? AND add_to_local_time > ? AND sender_id != ?";
        String[] selectionArgs = { friendId, Long.toString(timestamp), CurrentUser.id() };

        Cursor cursor = readableDb.query(
                "msg_history_list",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        int unreadCount = 0;
        if (cursor.moveToFirst()) {
            unreadCount = cursor.getInt(cursor.getColumnIndexOrThrow("COUNT(*)"));
        }
        cursor.close();
        return unreadCount;
    }

    /**
     * Delete message records from the table by friendId
     *
     * @param friendId Friend ID to be deleted
     * @return Number of deleted rows
     */
    public int deleteMessage(String friendId) {
        // The database is shared with the cached handles, so it stays open
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = "friend_id = ?";
        // String.valueOf turns a null friendId into the text "null", which only matches rows
        // storing that literal text.
        String[] whereArgs = {String.valueOf(friendId)};
        int deletedRows = db.delete("msg_history_list", whereClause, whereArgs);
        return deletedRows;
    }

    /**
     * Delete message records by message object
     *
     * @param message Message object to be deleted
     * @return Number of deleted rows
     */
    public int deleteMessage(Message message) {
        // Null returns 0 before any lookup of CurrentUser or the database.
        if (message == null) {
            return 0;
        }

        // Build session_id to locate the record
        String friendId = null;
        if (CurrentUser.id().equals(message.getSendID())){
            friendId = message.getRecvID();
        } else {
            friendId = message.getSendID();
        }
        if (!TextUtils.isEmpty(message.getGroupID())) {
            friendId = message.getGroupID();
        }
        // Rows are deleted only if this string equals the stored session_id exactly. For user
        // "u1", group "g9" and createTime 1700 it is "u1_g91700".
        String sessionId = CurrentUser.id() + "_" + friendId + message.getCreateTime();

        String whereClause = "session_id = ?";
        String[] whereArgs = {sessionId};
        int deletedRows = writeableDb.delete("msg_history_list", whereClause, whereArgs);

        FileLogger.log("-deleteMessage-" + CurrentUser.id() + ": sessionId=" + sessionId 
                      + ", clientMsgID=" + message.getClientMsgID() 
                      + ", serverMsgID=" + message.getServerMsgID() 
                      + ", deletedRows=" + deletedRows);

        return deletedRows;
    }

    /**
     * Query today's unplayed keyword purchase notifications from the quick message sender
     * 
     * @return List of Message objects from today's quick message conversations
     */
    public List<Message> getTodayKeywordPurchaseMessages() {
        String[] projection = {"id", "user_id", "friend_id", "text", "data_json", "create_time", "session_id", "is_played"};
        
        // Get today's date range in milliseconds
        long todayStart = getTodayStartTimestamp();
        // The window runs from local midnight to the next midnight, 86,400,000 ms later, and only
        // rows with is_played 0 are included.
        String selection = "friend_id LIKE ? AND create_time >= ? AND create_time < ? AND is_played = ?";
        String[] selectionArgs = {
            BaseApp.inst().quickMsgSenderId + "%", 
            String.valueOf(todayStart),
            String.valueOf(todayStart + 24 * 60 * 60 * 1000), // Add 24 hours for end of day
            "0"
        };
        
        Cursor cursor = readableDb.query(
                "msg_history_list",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                "create_time ASC",
                null
        );
        
        Gson gson = new Gson();
        List<Message> messages = new ArrayList<>();
        
        // Rows come oldest first because of create_time ASC.
        while (cursor.moveToNext()) {
            String dataJson = cursor.getString(cursor.getColumnIndexOrThrow("data_json"));
            String friendId = cursor.getString(cursor.getColumnIndexOrThrow("friend_id"));
            
            // Double check to ensure the friend_id starts with the quick message sender ID
            if (friendId.startsWith(BaseApp.inst().quickMsgSenderId)) {
                Message message = gson.fromJson(dataJson, Message.class);
                messages.add(message);
            }
        }
        
        cursor.close();
        return messages;
    }

    /**
     * Query today's unplayed keyword purchase notifications without a limit
     */
    public List<Message> getUnplayedKeywordPurchaseMessages() {
        return getUnplayedKeywordPurchaseMessages(0);
    }

    /**
     * Query today's unplayed keyword purchase notifications.
     *
     * @param limit Maximum number of rows to read, 0 or less means no limit
     */
    public List<Message> getUnplayedKeywordPurchaseMessages(int limit) {
        String[] projection = {"id", "user_id", "friend_id", "text", "data_json", "create_time", "session_id", "is_played"};
        PurchaseQuery query = buildTodayUnplayedPurchaseQuery(
                BaseApp.inst().quickMsgSenderId,
                getTodayStartTimestamp()
        );
        // LIMIT is applied in SQL before the classifier filter below, so fewer than limit messages
        // can be returned even when more matching rows exist.
        Cursor cursor = readableDb.query(
                "msg_history_list",
                projection,
                query.selection,
                query.selectionArgs,
                null,
                null,
                "create_time ASC",
                limit > 0 ? String.valueOf(limit) : null
        );

        Gson gson = new Gson();
        List<Message> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            String dataJson = cursor.getString(cursor.getColumnIndexOrThrow("data_json"));
            String friendId = cursor.getString(cursor.getColumnIndexOrThrow("friend_id"));
            // Rows the LIKE prefix matched but the classifier rejects are skipped without being
            // parsed.
            if (!QuickMessageConversationClassifier.isQuickMessageConversation(friendId, BaseApp.inst().quickMsgSenderId)) {
                continue;
            }
            messages.add(gson.fromJson(dataJson, Message.class));
        }
        cursor.close();
        return messages;
    }

    /**
     * Update message play status
     * @param sessionId Session ID to identify the message
     * @param isPlayed Play status (1=played, 0=not played)
     * @return Number of updated rows
     */
    public int updateMessagePlayStatus(String sessionId, int isPlayed) {
        ContentValues values = new ContentValues();
        values.put("is_played", isPlayed);
        
        String whereClause = "session_id = ?";
        String[] whereArgs = { sessionId };
        
        // Returns 0 when no row has this session_id. Nothing is inserted in that case.
        int updatedRows = writeableDb.update("msg_history_list", values, whereClause, whereArgs);
        FileLogger.log("-updateMessagePlayStatus-" + CurrentUser.id() + ": sessionId=" + sessionId 
                      + ", isPlayed=" + isPlayed 
                      + ", rowsUpdated=" + updatedRows);
        return updatedRows;
    }

    /**
     * Extract speech content from a message object
     * @param message The message object
     * @return The speech content from text content or custom element, or null if not found
     */
    public String extractSpeechContentFromMessage(Message message) {
        if (message == null) {
            return null;
        }
        
        try {
            // Try to extract from TextElem first
            TextElem textElem = message.getTextElem();
            if (textElem != null && !TextUtils.isEmpty(textElem.getContent())) {
                // Text content wins over custom data and is trimmed. Custom content is returned as
                // the parser gives it.
                return textElem.getContent().trim();
            }
            
            // If not found in TextElem, try CustomElem
            if (message.getCustomElem() != null) {
                String customData = message.getCustomElem().getData();
                String content = QuickMessagePayloadParser.extractContent(customData);
                if (!TextUtils.isEmpty(content)) {
                    return content;
                }
            }
        } catch (Exception e) {
            FileLogger.log("Error extracting speech content: " + e.getMessage());
        }
        
        return null;
    }

    /**
     * Build the list of today's quick-message broadcasts that should be shown in playback UI.
     *
     * @return List of VoicePlaybackDetailsItem objects for UI display
     */
    public List<VoicePlaybackDetailsItem> getKeywordPurchaseMessagesForDisplay() {
        // Unlike the unplayed queries, this one includes played rows too, so the UI can show both
        // states, and it reads without a limit.
        String[] projection = {"id", "user_id", "friend_id", "text", "data_json", "create_time", "session_id", "is_played"};
        PurchaseQuery query = buildTodayPurchaseQuery(
                BaseApp.inst().quickMsgSenderId,
                getTodayStartTimestamp()
        );
        Cursor cursor = readableDb.query(
                "msg_history_list",
                projection,
                query.selection,
                query.selectionArgs,
                null,
                null,
                "create_time ASC"
        );

        Gson gson = new Gson();
        List<VoicePlaybackDetailsItem> details = new ArrayList<>();
        while (cursor.moveToNext()) {
            String dataJson = cursor.getString(cursor.getColumnIndexOrThrow("data_json"));
            String sessionId = cursor.getString(cursor.getColumnIndexOrThrow("session_id"));
            int isPlayed = cursor.getInt(cursor.getColumnIndexOrThrow("is_played"));
            Message message = gson.fromJson(dataJson, Message.class);
            VoicePlaybackDetailsItem item = createVoicePlaybackDetailsItem(
                    message,
                    BaseApp.inst().quickMsgSenderId,
                    BaseApp.inst().getKeywordItemList(),
                    PlaybackStatus.fromDatabaseValue(isPlayed),
                    sessionId
            );
            // Messages the resolver does not recognise as broadcasts give null and are left out of
            // the list.
            if (item != null) {
                details.add(item);
            }
        }

        cursor.close();
        return details;
    }

    /**
     * Static and independent of the database, so the row-to-item mapping can be exercised on its
     * own. Returns null when the resolver returns null.
     */
    static VoicePlaybackDetailsItem createVoicePlaybackDetailsItem(
            Message message,
            String quickMsgSenderId,
            List<KeywordItem> keywordItems,
            PlaybackStatus playbackStatus,
            String sessionId
    ) {
        QuickMessageVoiceBroadcastResolver.Result broadcast =
                QuickMessageVoiceBroadcastResolver.resolve(message, quickMsgSenderId, keywordItems);
        if (broadcast == null) {
            return null;
        }

        return new VoicePlaybackDetailsItem(
                broadcast.content,
                VoicePlaybackMessageUtils.displayTimestamp(message),
                broadcast.senderName,
                playbackStatus,
                sessionId
        );
    }

    /**
     * Build the SQL WHERE clause for today's quick-message broadcast rows.
     */
    static PurchaseQuery buildTodayPurchaseQuery(String quickMsgSenderId, long todayStart) {
        // Placeholder order must match selectionArgs: sender prefix, day start, day end.
        String selection = "friend_id LIKE ? AND create_time >= ? AND create_time < ?";
        String[] selectionArgs = {
            quickMsgSenderId + "%",
            String.valueOf(todayStart),
            String.valueOf(todayStart + 24 * 60 * 60 * 1000)
        };
        return new PurchaseQuery(selection, selectionArgs);
    }

    /**
     * Same window as buildTodayPurchaseQuery, plus is_played = "0" as a fourth argument.
     */
    static PurchaseQuery buildTodayUnplayedPurchaseQuery(String quickMsgSenderId, long todayStart) {
        String selection = "friend_id LIKE ? AND create_time >= ? AND create_time < ? AND is_played = ?";
        String[] selectionArgs = {
            quickMsgSenderId + "%",
            String.valueOf(todayStart),
            String.valueOf(todayStart + 24 * 60 * 60 * 1000),
            "0"
        };
        return new PurchaseQuery(selection, selectionArgs);
    }

    /**
     * Holds a where clause together with its arguments so they always travel as a pair.
     */
    static class PurchaseQuery {
        final String selection;
        final String[] selectionArgs;

        PurchaseQuery(String selection, String[] selectionArgs) {
            this.selection = selection;
            this.selectionArgs = selectionArgs;
        }
    }

    /**
     * Get a single message detail object by session ID
     * @param sessionId The session ID of the message
     * @return VoicePlaybackDetailsItem object, or null if not found
     */
    public VoicePlaybackDetailsItem getMessagePlaybackDetailsById(String sessionId) {
        // Null or empty ids return null without querying.
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        
        String[] projection = {"id", "user_id", "friend_id", "text", "data_json", "create_time", "session_id", "is_played"};
        String selection = "session_id = ?";
        String[] selectionArgs = { sessionId };
        
        Cursor cursor = readableDb.query(
                "msg_history_list",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null,
                "1" // Limit to 1 result
        );
        
        VoicePlaybackDetailsItem result = null;
        // A matching row whose message yields no speech content still returns null.
        if (cursor.moveToFirst()) {
            String dataJson = cursor.getString(cursor.getColumnIndexOrThrow("data_json"));
            int isPlayed = cursor.getInt(cursor.getColumnIndexOrThrow("is_played"));
            
            Gson gson = new Gson();
            Message message = gson.fromJson(dataJson, Message.class);
            
            String speechContent = extractSpeechContentFromMessage(message);
            if (!TextUtils.isEmpty(speechContent)) {
                PlaybackStatus playbackStatus = PlaybackStatus.fromDatabaseValue(isPlayed);
                // Sender name comes from the message nickname, not from the broadcast resolver
                // used by the list view.
                result = new VoicePlaybackDetailsItem(
                    speechContent,
                    VoicePlaybackMessageUtils.displayTimestamp(message),
                    message.getSenderNickname(),
                    playbackStatus,
                    sessionId
                );
            }
        }
        
        cursor.close();
        return result;
    }

    /**
     * Get today's start timestamp in milliseconds
     */
    private long getTodayStartTimestamp() {
        // Uses the device's default time zone, so "today" is the local calendar day. All four time
        // fields must be zeroed to land exactly on midnight.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
