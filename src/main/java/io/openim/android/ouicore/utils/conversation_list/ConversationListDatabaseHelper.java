/*
 * Opens msg_list.db and defines its msg_list table of conversation rows, one per distinct
 * message_id, with counts, flags and times all stored as text.
 */
package io.openim.android.ouicore.utils.conversation_list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ConversationListDatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "msg_list.db";

    public ConversationListDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Fresh installs get the version 2 layout directly, last_check_time included, so the
        // column added in onUpgrade is needed only by databases created at version 1.
        String createTable = "CREATE TABLE IF NOT EXISTS msg_list (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "message_id TEXT UNIQUE, " +
                "user_id TEXT, " +
                "group_id TEXT, " +
                "name TEXT, " +
                "last_msg TEXT, " +
                "unread_count TEXT, " +
                "avatar TEXT, " +
                "type TEXT, " +
                "data_json TEXT, " +
                "timestamp TEXT," +
                "conversation_type TEXT," +
                "on_top TEXT," +
                "last_check_time TEXT," +
                "server_msg_id TEXT" +
                ")";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from version 1 to 2 exists; rows already present get last_check_time '0'.
        if (oldVersion < 2) {
            // 版本 2 的更改，添加 last_check_time 列
            String alterTable = "ALTER TABLE msg_list ADD COLUMN last_check_time TEXT DEFAULT '0'";
            db.execSQL(alterTable);
        }
    }
}
