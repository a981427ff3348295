package io.mmr.android.ouicore.utils.conversation_list;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import io.mmr.android.ouicore.im.model.ConversationInfo;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.FileLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton over the msg_list table in msg_list.db. The static helper is built only
 * by the first getInstance call.
 */
public class ConversationListRepository {

    private static ConversationListRepository instance;
    private static ConversationListDatabaseHelper dbHelper;

    private  SQLiteDatabase writeableDb = null;
    private  SQLiteDatabase readableDb = null;


    private ConversationListRepository(Context context) {
        dbHelper = new ConversationListDatabaseHelper(context);
    }

    public static synchronized ConversationListRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ConversationListRepository(context);
        }
        return instance;
    }


   /**
    * Synchronized so concurrent calls for one conversation cannot both miss the lookup and both
    * insert. message_id is UNIQUE, so a duplicate insert fails. Returns the row id, or -1 on
    * failure; exceptions are caught and printed, not rethrown. A stored row is overwritten only as
    * ConversationListUpdatePolicy allows, and countUnread adds one unread only for a message newer
    * than the stored one or with another server id (two messages of one millisecond), so the same
    * message arriving again by another path counts once.
    */
   public synchronized long insertOrUpdateConversation(MsgListItem item, boolean countUnread) {
        return insertOrUpdate(item, countUnread, false);
    }

    /**
     * Like insertOrUpdateConversation, but the unread count comes from the item (the IM provider's
     * count): a new row takes it, a stored row only when it is lower
     * (ConversationListUpdatePolicy.shouldSyncProvidedUnreadCount).
     */
    public synchronized long insertOrUpdateConversationWithProvidedUnread(MsgListItem item) {
        return insertOrUpdate(item, false, true);
    }

    private long insertOrUpdate(MsgListItem item, boolean countUnread, boolean providedUnread) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        long newRowId = -1;

        try {
            db = dbHelper.getWritableDatabase();

            String[] projection = {"id", "unread_count", "timestamp", "server_msg_id"};
            String selection = "message_id = ?";
            String[] selectionArgs = null;
            String messageId =  Common.getConversationMessageId(item);

            // The group id takes precedence. When both ids are set, the lookup requires
            // conversation_type 3; when only the user id is set, it requires 1.
            if (!TextUtils.isEmpty(item.getGroupId())) {
                selection += " and conversation_type=3";
                selectionArgs = new String[]{messageId};
            } else if (!TextUtils.isEmpty(item.getUserId())) {
                selection += " and conversation_type=1";
                selectionArgs = new String[]{messageId};
            } else {
                selection = "";
            }

            cursor = db.query(
                    "msg_list",
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
            );

            ContentValues values = new ContentValues();
            values.put("message_id", messageId);
            values.put("user_id", item.getUserId());
            values.put("group_id", item.getGroupId());
            values.put("name", item.getName());
            values.put("last_msg", item.getLastMsg());
            values.put("avatar", item.getAvatar());
            values.put("timestamp", item.getTimestamp());
            values.put("type", item.getType());
            values.put("data_json", item.getDataJson());
            values.put("conversation_type", item.getConversationType());
            values.put("on_top", item.getPined());
            values.put("server_msg_id", item.getServerMsgId());

            // An update leaves last_check_time as it was, and unread_count unless counted or
            // provided. Only a new row gets them set.
            if (cursor != null && cursor.moveToFirst()) {
                long existingId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                String existingTimestamp = cursor.getString(cursor.getColumnIndexOrThrow("timestamp"));
                int existingUnread = parseCount(cursor.getString(cursor.getColumnIndexOrThrow("unread_count")));
                newRowId = existingId;
                if (providedUnread && ConversationListUpdatePolicy.shouldSyncProvidedUnreadCount(existingUnread, item.getUnreadCount())) {
                    db.update("msg_list", unreadValues(item.getUnreadCount()), "id = ?", new String[]{String.valueOf(existingId)});
                }
                if (!ConversationListUpdatePolicy.shouldReplaceExisting(existingTimestamp,
                        cursor.getString(cursor.getColumnIndexOrThrow("server_msg_id")), item.getTimestamp(), item.getServerMsgId())) {
                    return newRowId;
                }
                String existingServerMsgId = cursor.getString(cursor.getColumnIndexOrThrow("server_msg_id"));
                if (countUnread && (parseTime(item.getTimestamp()) > parseTime(existingTimestamp)
                        || !TextUtils.isEmpty(item.getServerMsgId()) && !item.getServerMsgId().equals(existingServerMsgId))) {
                    values.put("unread_count", String.valueOf(existingUnread + 1));
                }
                db.update("msg_list", values, "id = ?", new String[]{String.valueOf(existingId)});
                FileLogger.log("-conversation update-"+CurrentUser.id()+":"+ GsonHel.toJson(item));
            } else {
                // A new row starts with unread_count "1" when countUnread is true, else "0".
                if (providedUnread) {
                    values.put("unread_count", String.valueOf(Math.max(0, parseCount(item.getUnreadCount()))));
                } else if(countUnread){
                    values.put("unread_count", "1");
                }else{
                    values.put("unread_count", "0");
                }
                // A new row that comes with unread messages was never checked, so counting its
                // history since the last check gives the same number.
                boolean unchecked = providedUnread && parseCount(item.getUnreadCount()) > 0;
                values.put("last_check_time", unchecked ? "0" : item.getLastCheckTime());
                newRowId = db.insert("msg_list", null, values);
                FileLogger.log("-conversation insert-"+CurrentUser.id()+":"+ GsonHel.toJson(item));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                // the helper's connection is shared, so it is left open
            }
        }

        return newRowId;
    }

    /**
     * Sets unread_count to 0 and timestamp to the current millis, which changes this
     * conversation's place in getMessagesForUser ordering. Does nothing when the message_id is not
     * found.
     */
    public void resetUnreadCount(String id) {
        if (writeableDb == null) {
            writeableDb = dbHelper.getWritableDatabase();
        }
        String[] projection = {"id", "unread_count"};
        String selection = "message_id = ?";
        String[] selectionArgs = {id};

        Cursor cursor = writeableDb.query(
                "msg_list",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        if (cursor.moveToFirst()) {
            // 记录存在，获取id并更新记录
            long recordId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            ContentValues values = new ContentValues();
            values.put("unread_count", 0);
            values.put("timestamp", System.currentTimeMillis());
            String updateSelection = "id = ?";
            String[] updateSelectionArgs = {String.valueOf(recordId)};
            writeableDb.update("msg_list", values, updateSelection, updateSelectionArgs);
        } else {
            // 记录不存在
        }

        cursor.close();
    }


    /**
     * Same as resetUnreadCount but stores the given count; a null count stores NULL.
     */
    public void updateUnreadCount(String id,Integer unread ) {
        if (writeableDb == null) {
            writeableDb = dbHelper.getWritableDatabase();
        }
        String[] projection = {"id", "unread_count"};
        String selection = "message_id = ?";
        String[] selectionArgs = {id};

        // 执行查询
        Cursor cursor = writeableDb.query(
                "msg_list",         // 表名
                projection,         // 要查询的列
                selection,          // WHERE子句
                selectionArgs,      // WHERE子句参数
                null,               // GROUP BY
                null,               // HAVING
                null                // ORDER BY
        );

        if (cursor.moveToFirst()) {
            // 记录存在，获取id并更新记录
            long recordId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            ContentValues values = new ContentValues();
            values.put("unread_count", unread);
            values.put("timestamp", System.currentTimeMillis());
            String updateSelection = "id = ?";
            String[] updateSelectionArgs = {String.valueOf(recordId)};
            writeableDb.update("msg_list", values, updateSelection, updateSelectionArgs);
        } else {
            // 记录不存在
        }
        cursor.close();
    }


    /**
     * Sets both last_check_time and timestamp to the current millis. Does nothing when the
     * message_id is not found.
     */
    public void updateLastCheckTime(String id ) {
        if (writeableDb == null) {
            writeableDb = dbHelper.getWritableDatabase();
        }
        String[] projection = {"id", "last_check_time"};
        String selection = "message_id = ?";
        String[] selectionArgs = {id};

        // 执行查询
        Cursor cursor = writeableDb.query(
                "msg_list",         // 表名
                projection,         // 要查询的列
                selection,          // WHERE子句
                selectionArgs,      // WHERE子句参数
                null,               // GROUP BY
                null,               // HAVING
                null                // ORDER BY
        );

        if (cursor.moveToFirst()) {
            // 记录存在，获取id并更新记录
            long recordId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            ContentValues values = new ContentValues();
            values.put("last_check_time", String.valueOf(System.currentTimeMillis()));
            values.put("timestamp", System.currentTimeMillis());
            String updateSelection = "id = ?";
            String[] updateSelectionArgs = {String.valueOf(recordId)};
            writeableDb.update("msg_list", values, updateSelection, updateSelectionArgs);
        } else {
            // 记录不存在
        }
        cursor.close();
    }


    public List<MsgListItem> getMessagesForUser(int page, int size) {
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }
        String[] columns = {"id", "message_id", "user_id", "group_id", "name", "last_msg", "unread_count", "avatar", "timestamp", "type", "data_json", "conversation_type", "on_top", "last_check_time", "server_msg_id"};
        // page is 1-based: page 3 with size 20 gives LIMIT "40,20", which selects rows 41 to 60.
        int startIndex = (page - 1) * size;
        String limit = startIndex + "," + size;
        // unread_count is TEXT, so the sort is by string and "9" sorts above "10". Rows with equal
        // unread_count fall back to timestamp, newest first.
        Cursor cursor = readableDb.query(
                "msg_list",            // 表名
                columns,               // 要查询的列
                null,                  // WHERE子句
                null,                  // WHERE子句参数
                null,                  // GROUP BY子句
                null,                  // HAVING子句
                "unread_count DESC,timestamp DESC",// ORDER BY子句
                limit                  // LIMIT子句
        );
        List<MsgListItem> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            String messageId = cursor.getString(cursor.getColumnIndexOrThrow("message_id"));
            String userId = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
            String groupId = cursor.getString(cursor.getColumnIndexOrThrow("group_id"));
            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            String lastMsg = cursor.getString(cursor.getColumnIndexOrThrow("last_msg"));
            String unreadCount = cursor.getString(cursor.getColumnIndexOrThrow("unread_count"));
            String avatar = cursor.getString(cursor.getColumnIndexOrThrow("avatar"));
            String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
            String dataJson = cursor.getString(cursor.getColumnIndexOrThrow("data_json"));
            String timestamp = cursor.getString(cursor.getColumnIndexOrThrow("timestamp"));
            String conversationType = cursor.getString(cursor.getColumnIndexOrThrow("conversation_type"));
            String pined = cursor.getString(cursor.getColumnIndexOrThrow("on_top"));
            String lastCheckTime = cursor.getString(cursor.getColumnIndexOrThrow("last_check_time"));
            String serverMsgId = cursor.getString(cursor.getColumnIndexOrThrow("server_msg_id"));
            MsgListItem message = new MsgListItem(userId, groupId, name, lastMsg, unreadCount, avatar, timestamp, type, dataJson, conversationType, pined,serverMsgId);
            message.setId(id);
            message.setMessageId(messageId);
            message.setLastCheckTime(lastCheckTime);
            messages.add(message);
        }
        cursor.close();

        return messages;
    }

    /**
     * Deletes by message_id, not by row id, and returns the number of rows removed.
     */
    public int deleteMessage(String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String selection = "message_id = ?";
        String[] selectionArgs = {String.valueOf(id)};
        int rowsDeleted = db.delete("msg_list", selection, selectionArgs);
        return rowsDeleted;
    }


    public int getConversationTotalCount() {
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }
        try (Cursor cursor = readableDb.rawQuery("SELECT COUNT(*) FROM msg_list", null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * The stored conversation with this message_id, or null. Its unread count, pinned state and
     * last check time (ex) come from the row's columns, as the conversation list reads them.
     */
    public ConversationInfo getConversationInfoByMessageId(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }
        try (Cursor cursor = readableDb.query("msg_list",
                new String[]{"user_id", "group_id", "name", "last_msg", "unread_count", "avatar", "timestamp",
                        "data_json", "conversation_type", "on_top", "last_check_time"},
                "message_id = ?", new String[]{id}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ConversationInfo info = null;
            try {
                info = GsonHel.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("data_json")), ConversationInfo.class);
            } catch (Exception ignored) {
            }
            if (info == null) {
                info = new ConversationInfo();
                info.setUserID(cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
                info.setGroupID(cursor.getString(cursor.getColumnIndexOrThrow("group_id")));
                info.setConversationID(TextUtils.isEmpty(info.getGroupID()) ? info.getUserID() : info.getGroupID());
                info.setShowName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                info.setLatestMsg(cursor.getString(cursor.getColumnIndexOrThrow("last_msg")));
                info.setFaceURL(cursor.getString(cursor.getColumnIndexOrThrow("avatar")));
                info.setLatestMsgSendTime(parseTime(cursor.getString(cursor.getColumnIndexOrThrow("timestamp"))));
                info.setConversationType("3".equals(cursor.getString(cursor.getColumnIndexOrThrow("conversation_type"))) ? 3 : 1);
            }
            info.setUnreadCount(parseCount(cursor.getString(cursor.getColumnIndexOrThrow("unread_count"))));
            info.setPinned("1".equals(cursor.getString(cursor.getColumnIndexOrThrow("on_top"))));
            info.setEx(cursor.getString(cursor.getColumnIndexOrThrow("last_check_time")));
            return info;
        }
    }

    /**
     * Stores pin (on_top "1"/"0") and the receive option (1 mutes) of a conversation, in its row and
     * in its stored JSON.
     */
    public void updateConversationSettings(String id, boolean pinned, int recvMsgOpt) {
        ConversationInfo info = getConversationInfoByMessageId(id);
        if (info == null) {
            return;
        }
        info.setPinned(pinned);
        info.setRecvMsgOpt(recvMsgOpt);
        ContentValues values = new ContentValues();
        values.put("on_top", pinned ? "1" : "0");
        values.put("data_json", GsonHel.toJson(info));
        dbHelper.getWritableDatabase().update("msg_list", values, "message_id = ?", new String[]{id});
    }

    public boolean hasGroupConversation(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }
        try (Cursor cursor = readableDb.query("msg_list", new String[]{"id"},
                "group_id = ? AND conversation_type = ?", new String[]{groupId, "3"}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    /** Renames the conversations of a group, in their rows and stored JSON; their order stays. */
    public void updateGroupConversationName(String groupId, String name) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try (Cursor cursor = db.query("msg_list", new String[]{"id", "data_json", "timestamp"},
                "group_id = ?", new String[]{groupId}, null, null, null)) {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("name", name);
                values.put("data_json", GroupConversationNameChange.updatedDataJson(
                        cursor.getString(cursor.getColumnIndexOrThrow("data_json")), name, "",
                        parseTime(cursor.getString(cursor.getColumnIndexOrThrow("timestamp")))));
                db.update("msg_list", values, "id = ?", new String[]{cursor.getString(cursor.getColumnIndexOrThrow("id"))});
            }
        }
    }

    /** Empties the table, as a logout leaves it. */
    public void clearAllData() {
        dbHelper.getWritableDatabase().delete("msg_list", null, null);
    }

    private static ContentValues unreadValues(String unread) {
        ContentValues values = new ContentValues();
        values.put("unread_count", String.valueOf(parseCount(unread)));
        return values;
    }

    private static int parseCount(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception ignored) {
            return 0;
        }
    }

    private static long parseTime(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception ignored) {
            return 0;
        }
    }
}
