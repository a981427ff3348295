/*
 * Creates and versions the on-device SQLite cache of merchant map rows: one table keyed by integer
 * id, plus an index on update_time. Any upgrade discards every row and rebuilds the empty schema,
 * so the cached data is disposable and is refilled by the repository's sync.
 */
package io.mmr.android.ouicore.utils.merchant_map_cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MerchantMapCacheDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "merchant_map_cache.db";
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS merchant_map_cache (" +
            "id INTEGER PRIMARY KEY, m_id INTEGER, creator_user_id INTEGER, firm TEXT, address TEXT, shop_image TEXT, " +
            "contact_name TEXT, contact_phone TEXT, claim_status TEXT, identity_type TEXT, business_status INTEGER, " +
            "ms_map_y TEXT, ms_map_x TEXT, update_time TEXT)";
    /**
     * Raising this value makes onUpgrade run on the next open, which wipes all cached rows.
     */
    private static final int DATABASE_VERSION = 7;

    public MerchantMapCacheDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
        // Serves the repository's newest-update_time lookup, which sorts this column descending
        // and takes one row.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_merchant_map_cache_update_time ON merchant_map_cache(update_time)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS merchant_map_cache");
        onCreate(db);
    }

    static String getCreateTableSqlForTest() {
        return CREATE_TABLE_SQL;
    }

    static int getDatabaseVersionForTest() {
        return DATABASE_VERSION;
    }
}
