/*
 * Opens group_list.db and defines the group_list table used as the local group cache, one row per
 * insert with an autoincrement id. groupID has no unique constraint, so keeping one row per group
 * depends on callers checking before they insert.
 */
package io.mmr.android.ouicore.utils.group_list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GroupListDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "group_list.db";
    private static final int DATABASE_VERSION = 2;

    public GroupListDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_USERS_TABLE =
                "CREATE TABLE IF NOT EXISTS group_list (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "groupID TEXT, " +
                        "faceURL TEXT, " +
                        "groupName TEXT, " +
                        "ownerUserID TEXT, " +
                        "creatorUserID TEXT, " +
                        "imSource TEXT, " +
                        "dataJson TEXT, " +
                        "images TEXT" +
                        ")";
        db.execSQL(CREATE_USERS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored group and rebuilds an empty table, so the cache
        // must be refilled afterward.
        db.execSQL("DROP TABLE IF EXISTS group_list");
        onCreate(db);
    }
}
