/*
 * Creates and versions the SQLite file that caches seedling merchant map markers; the repository
 * in this package opens it through this helper and reads and writes its single table.
 */
package io.mmr.android.ouicore.utils.seedling_map_cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SeedlingMapCacheDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "seedling_map_cache.db";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, and
     * onUpgrade currently does nothing.
     */
    private static final int DATABASE_VERSION = 1;


    public SeedlingMapCacheDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // merchant_id is the primary key, so a replace-on-conflict insert for the same merchant
        // overwrites the whole row; coordinates and times are stored as text exactly as received.
        db.execSQL("CREATE TABLE IF NOT EXISTS seedling_map_cache (" +
                "merchant_id INTEGER PRIMARY KEY, " +
                "id INTEGER, " +
                "firm TEXT, " +
                "avatar TEXT, " +
                "claim_status TEXT, " +
                "address TEXT, " +
                "ms_map_y TEXT, " +
                "ms_map_x TEXT, " +
                "update_time TEXT)");
        // Supports the query that reads the single newest update_time.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_seedling_map_cache_update_time ON seedling_map_cache(update_time)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 当前只有版本 1，无需迁移。
    }

}
