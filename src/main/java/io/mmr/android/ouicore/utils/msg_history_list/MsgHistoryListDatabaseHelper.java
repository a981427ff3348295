/*
 * Opens msg_history_list.db at version 3. A fresh install gets the full table in one step, and
 * older installs gain the missing columns one version at a time.
 */
package io.mmr.android.ouicore.utils.msg_history_list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MsgHistoryListDatabaseHelper extends SQLiteOpenHelper{
    private static final String DATABASE_NAME = "msg_history_list.db";
    /**
     * Raising this number makes the helper call onUpgrade with the stored version and this one.
     */
    private static final int DATABASE_VERSION = 3;

    public MsgHistoryListDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The fresh schema already has add_to_local_time and is_played, so new installs do not
        // need the upgrade steps.
        String createTableQuery = "CREATE TABLE IF NOT EXISTS msg_history_list (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "user_id TEXT, " +
                "sender_id TEXT, " +
                "friend_id TEXT, " +
                "text TEXT, " +
                "data_json TEXT, " +
                "create_time TEXT, " +
                "add_to_local_time TEXT, " +
                "session_id TEXT, " +
                "is_played INTEGER DEFAULT 0 " +
                ")";
        db.execSQL(createTableQuery);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // These checks are separate ifs, not else-ifs. A version 1 database gets both columns in
        // order, while a version 2 database gets only is_played.
        if (oldVersion < 2) {
            // Add add_to_local_time column in version 2
            db.execSQL("ALTER TABLE msg_history_list ADD COLUMN add_to_local_time TEXT DEFAULT '0'");
        }
        if (oldVersion < 3) {
            // Add is_played column in version 3
            db.execSQL("ALTER TABLE msg_history_list ADD COLUMN is_played INTEGER DEFAULT 0");
        }
    }
}
