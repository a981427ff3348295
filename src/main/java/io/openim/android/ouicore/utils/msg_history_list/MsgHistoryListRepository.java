/*
 * Keeps a local history of chat messages in msg_history_list through a singleton that opens both
 * database handles in its constructor. insertOrUpdateMessageHistory stores each Message as JSON
 * under a derived session_id and stamps it with a local arrival time. getMsgHistoryList pages that
 * history back newest first. getUnreadMessageCount uses the arrival time to count incoming rows
 * since a moment the caller gives. Writes and counts read the logged-in user's id from BaseApp
 * each time, so they need a user to be logged in.
 */
package io.openim.android.ouicore.utils.msg_history_list;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.im.IMUtil;
import io.openim.android.ouicore.net.bage.GsonHel;
import io.openim.android.ouicore.utils.FileLogger;
import io.openim.android.sdk.models.Message;

import java.util.ArrayList;
import java.util.List;

public  class MsgHistoryListRepository {
    private static MsgHistoryListRepository instance;
    private static MsgHistoryListDatabaseHelper dbHelper;

    private SQLiteDatabase writeableDb =null;
    private SQLiteDatabase readableDb =null;


    /**
     * Opens both handles eagerly, which is why the other methods use them without null checks.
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

    public long insertOrUpdateMessageHistory(Message item) {
        //对方
        String recvID = BaseApp.inst().loginCertificate.userID.equals(item.getSendID())?item.getRecvID() :item.getSendID();
        if (!TextUtils.isEmpty(item.getGroupID())) {//group
            recvID = item.getGroupID();
        }

        // Joins user id, partner id and create time, with no separator between the last two. For
        // example, user "a", partner "b" and createTime 123 give "a_b123". Writing the same
        // message again updates its row instead of adding one.
        String session_id = BaseApp.inst().loginCertificate.userID + "_" +  recvID + item.getCreateTime();


        // 查询是否存在相同session_id的记录
        String[] projection = {"id"};
        String selection = "session_id = ?";
        String[] selectionArgs = {session_id};

        Cursor cursor = writeableDb.query(
                "msg_history_list", // 表名
                projection,   // 查询的列
                selection,    // 查询条件
                selectionArgs,// 查询条件参数
                null,         // 分组依据
                null,         // 过滤条件
                null          // 排序依据
        );
        Gson gson = new Gson();

        ContentValues values = new ContentValues();
        values.put("user_id", BaseApp.inst().loginCertificate.userID);
        values.put("sender_id", item.getSendID());
        values.put("friend_id",  recvID);
        // text is always stored empty; readers decode the message from data_json instead.
        values.put("text", "");
        values.put("data_json", gson.toJson(item));
        values.put("create_time", item.getCreateTime());

        long newRowId;
        values.put("session_id", session_id);


        if (cursor.moveToFirst()) {
            // 如果存在相同session_id的记录，执行更新操作
            newRowId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            // add_to_local_time is refreshed on update too. An incoming message written again
            // therefore counts as unread again if the new time is after the caller's threshold.
            values.put("add_to_local_time", System.currentTimeMillis());
            String updateSelection = "id = ?";
            String[] updateSelectionArgs = {String.valueOf(newRowId)};

            writeableDb.update(
                    "msg_history_list",
                    values,
                    updateSelection,
                    updateSelectionArgs
            );
            FileLogger.log( "-messages update-" +BaseApp.inst().loginCertificate.userID+":" +  GsonHel.toJson(item));

        } else {
            // 如果不存在相同session_id的记录，执行插入操作
            FileLogger.log( "-messages insert-" +BaseApp.inst().loginCertificate.userID+":" +  GsonHel.toJson(item));
            values.put("add_to_local_time", System.currentTimeMillis());
            newRowId = writeableDb.insert("msg_history_list", null, values);
            // The prompt plays only for new rows sent by someone else, never on updates or for the
            // user's own messages.
            if(!item.getSendID().equals(BaseApp.inst().loginCertificate.userID)){
                IMUtil.playPrompt();
            }

        }

        cursor.close();

        return newRowId;
    }


    // 分页查询指定会话的消息，每页40条
    public List<Message> getMsgHistoryList(String friendUserID,int page) {

        String[] projection = {"id", "user_id", "friend_id", "text", "data_json","create_time","session_id" };
        String selection = " friend_id = ?";
        String[] selectionArgs = {friendUserID};
        String sortOrder = "create_time DESC";


        // page is 1-based. Page 1 gives "0,40", and page 3 gives "80,40", which is rows 81 to 120
        // of this partner's newest-first list.
        String limitClause = (page - 1) * 40 + ",40";

        Cursor cursor = readableDb.query(
                "msg_history_list",        // 表名
                projection,   // 要查询的列
                selection,    // 查询条件
                selectionArgs,// 查询条件参数
                null,         // 分组依据
                null,         // 过滤条件
                sortOrder,     // 排序依据
                limitClause
        );
        Gson gson = new Gson();

        List<Message> messageList = new ArrayList<>();
        while (cursor.moveToNext()) {

            String dataJson = cursor.getString(cursor.getColumnIndexOrThrow("data_json"));
            // Messages are rebuilt from data_json alone; the other projected columns are not read.
            Message messageTemp = gson.fromJson(dataJson, Message.class);
            messageList.add(messageTemp);
        }
        cursor.close();

        return messageList;
    }



    // 查询所有未读好友消息数量
    public int getUnreadMessageCount(String friendUserID, long addToFriendTime) {
        // Counts rows for this partner whose add_to_local_time is later than addToFriendTime and
        // whose sender is not the logged-in user; returns 0 if the cursor has no row.
        String[] projection = {"COUNT(*)"};
        String selection = "friend_id = ? AND add_to_local_time > ? AND sender_id != ?"; // friend_id是会话对方ID，add_to_local_time晚于给定时间，sender_id不是当前用户
        String[] selectionArgs = {friendUserID,  Long.toString(addToFriendTime),BaseApp.inst().loginCertificate.userID};


        Cursor cursor = readableDb.query(
                "msg_history_list",        // 表名
                projection,   // 要查询的列
                selection,    // 查询条件
                selectionArgs,// 查询条件参数
                null,         // 分组依据
                null,         // 过滤条件
                null     // 排序依据
        );

        int count = 0;

        if (cursor.moveToFirst()) {
            count = cursor.getInt(cursor.getColumnIndexOrThrow("COUNT(*)")); // 获取查询结果中的计数值
        }

        cursor.close();
        return count;
    }


    // 删除
    public int deleteMessage(String id) {
        // 不关闭数据库：该实例与缓存的writeableDb/readableDb是同一个对象
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes every row whose friend_id equals the argument, which is a partner's or group's
        // whole history, and returns how many rows went.
        String selection = "friend_id = ?";
        String[] selectionArgs = { String.valueOf(id) };
        int deletedRows = db.delete("msg_history_list", selection, selectionArgs);
        return deletedRows;
    }

}
