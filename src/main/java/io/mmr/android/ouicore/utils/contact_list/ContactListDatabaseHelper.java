/*
 * Creates the local SQLite database that holds the contact list, one row per user with profile
 * fields and a raw data_json copy.
 */
package io.mmr.android.ouicore.utils.contact_list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContactListDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "contact_list.db";
    /**
     * Raising this version calls onUpgrade, which leaves the existing table unchanged, so columns
     * added to onCreate reach only fresh installs.
     */
    private static final int DATABASE_VERSION = 1;

    public ContactListDatabaseHelper(Context context) {
        // The database file is opened or created when a readable or writable database is first
        // requested.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // user_id is UNIQUE, so the repository's INSERT OR REPLACE keeps one row per contact.
        db.execSQL("CREATE TABLE IF NOT EXISTS contact_list (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "user_id TEXT UNIQUE, " +
                "avatar TEXT, " +
                "name TEXT, " +
                "realName TEXT, " +
                "phone TEXT, " +
                "address TEXT, " +
                "password TEXT, " +
                "data_json TEXT, " +
                "im_id TEXT" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
