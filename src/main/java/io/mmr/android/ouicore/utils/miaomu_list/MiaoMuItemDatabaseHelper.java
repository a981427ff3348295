/*
 * Creates and rebuilds the local SQLite table that caches supply listings.
 */
package io.mmr.android.ouicore.utils.miaomu_list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local cache of supply rows that MiaoMuListRepository reads and writes (table miaomu_list,
 * one row per supply id).
 */
public class MiaoMuItemDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "miaomu_list.db";
    private static final int DATABASE_VERSION = 1;

    public MiaoMuItemDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY makes the supply id the rowid itself, so inserting an id that
        // already exists conflicts instead of adding a row; like is quoted because it is an SQL
        // keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS miaomu_list (" +
                "id INTEGER PRIMARY KEY, " +
                "m_id INTEGER, " +
                "breed TEXT, " +
                "update_timestamp TEXT, " +
                "specifi TEXT, " +
                "specifiNum TEXT, " +
                "num INTEGER, " +
                "unit TEXT, " +
                "image TEXT, " +
                "quote REAL, " +
                "address TEXT, " +
                "browse_num INTEGER, " +
                "quoteUnit TEXT, " +
                "quote_id INTEGER, " +
                "\"like\" INTEGER" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A higher DATABASE_VERSION drops the table with all its cached rows and recreates it
        // empty, so a schema change here needs only a version bump.
        db.execSQL("DROP TABLE IF EXISTS miaomu_list");
        onCreate(db);
    }
}
