/*
 * Creates the local SQLite table of group members, keyed by group and user, with each member's
 * data held as JSON text.
 */
package io.mmr.android.ouicore.utils.group_member_list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The same user in two groups has two rows, since uniqueness covers the pair.
 */
public class GroupMemberListDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "group_member_list.db";
    /**
     * Raising this version calls onUpgrade, which changes nothing in the existing table.
     */
    private static final int DATABASE_VERSION = 1;

    public GroupMemberListDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One row per member of a group, so the repository's CONFLICT_REPLACE updates it; rows are
        // read back in the order they were written (id).
        db.execSQL("CREATE TABLE IF NOT EXISTS group_member_list (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "groupID TEXT, " +
                "userID TEXT, " +
                "dataJson TEXT, " +
                "UNIQUE (groupID, userID)" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
