/*
 * Defines the msg_history_list schema at version 2. On a fresh install onCreate builds the full
 * table, add_to_local_time included. On an older database onUpgrade adds that column, filling
 * existing rows with '0'.
 */
package io.openim.android.ouicore.utils.msg_history_list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MsgHistoryListDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "msg_history_list.db";
    private static final int DATABASE_VERSION = 2;


    public MsgHistoryListDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE_MESSAGES = "CREATE TABLE IF NOT EXISTS msg_history_list (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "user_id TEXT, " +
                "sender_id TEXT, " +
                "friend_id TEXT, " +
                "text TEXT, " +
                "data_json TEXT, " +
                "create_time TEXT, " +
                "add_to_local_time TEXT, " +
                "session_id TEXT " +
                ")";

        db.execSQL(CREATE_TABLE_MESSAGES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades that start at version 2 or later do nothing here, so any later version bump
        // needs its own branch.
        if (oldVersion < 2) {
            // 数据库版本从1升级到2时，添加新的列
            db.execSQL("ALTER TABLE msg_history_list ADD COLUMN add_to_local_time TEXT DEFAULT '0'");
        }
    }
}
