/*
 * Keeps a local SQLite cache of seedling merchant markers. Sync batches from the server are
 * applied as upserts or deletions, and the stored rows are read back as a JSON marker list for a
 * map. One process-wide instance owns the helper. It lazily opens one writable and one readable
 * handle and reuses them across calls. Every public method is synchronized on that instance, so
 * calls made through it never interleave.
 */
package io.mmr.android.ouicore.utils.seedling_map_cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

public class SeedlingMapCacheRepository {

    /**
     * Created once by getInstance; the Context passed on any later call is ignored.
     */
    private static SeedlingMapCacheRepository instance;

    private static SeedlingMapCacheDatabaseHelper dbHelper;

    /**
     * Opened on the first write and kept open for later writes.
     */
    private SQLiteDatabase db = null;

    /**
     * Opened on the first read and kept open for later reads.
     */
    private SQLiteDatabase dbRead = null;

    private SeedlingMapCacheRepository(Context context) {
        dbHelper = new SeedlingMapCacheDatabaseHelper(context);
    }

    public static synchronized SeedlingMapCacheRepository getInstance(Context context) {
        if (instance == null) instance = new SeedlingMapCacheRepository(context);
        return instance;
    }

    /**
     * Applies one sync batch inside a single transaction. If any statement throws, endTransaction
     * runs without setTransactionSuccessful, so every change from this batch is rolled back. A
     * null or empty array returns before the database is opened.
     */
    public synchronized void applySyncData(JSONArray rows) {
        if (rows == null || rows.isEmpty()) return;
        if (db == null) db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < rows.size(); i++) {
                JSONObject item = rows.getJSONObject(i);
                // Null entries are skipped. Rows whose merchant_id is missing, zero or negative
                // are skipped too: getIntValue yields 0 for a missing key, so those rows fail the
                // <= 0 check.
                if (item == null) continue;
                int merchantId = item.getIntValue("merchant_id");
                if (merchantId <= 0) continue;
                String deleteTime = item.getString("delete_time");
                // Any non-empty delete_time marks the merchant as removed, so its cached row is
                // dropped and the rest of the item is ignored.
                if (!TextUtils.isEmpty(deleteTime)) {
                    db.delete("seedling_map_cache", "merchant_id = ?", new String[]{String.valueOf(merchantId)});
                    continue;
                }
                String firm = item.getString("firm");
                // A row without a firm name is removed rather than stored, so rows written here
                // always have a non-empty firm.
                if (TextUtils.isEmpty(firm)) {
                    db.delete("seedling_map_cache", "merchant_id = ?", new String[]{String.valueOf(merchantId)});
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("merchant_id", merchantId);
                values.put("id", item.getIntValue("id"));
                values.put("firm", firm);
                values.put("avatar", item.getString("avatar"));
                values.put("claim_status", item.getString("claim_status"));
                values.put("address", item.getString("address"));
                values.put("ms_map_y", item.getString("ms_map_y"));
                values.put("ms_map_x", item.getString("ms_map_x"));
                values.put("update_time", item.getString("update_time"));
                // CONFLICT_REPLACE deletes any existing row with the same merchant_id and inserts
                // this one, so every column is overwritten; fields absent from the item are stored
                // as null.
                db.insertWithOnConflict("seedling_map_cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes one merchant outside any sync transaction; ids of zero or below return without
     * opening the database.
     */
    public synchronized void deleteByMerchantId(int merchantId) {
        if (merchantId <= 0) return;
        if (db == null) db = dbHelper.getWritableDatabase();
        db.delete("seedling_map_cache", "merchant_id = ?", new String[]{String.valueOf(merchantId)});
    }

    /**
     * Returns the greatest non-empty update_time, or an empty string when the table has none.
     * Values are compared as text, so the result is the newest time only when all stored values
     * share one fixed-width format.
     */
    public synchronized String getLatestUpdateTime() {
        if (dbRead == null) dbRead = dbHelper.getReadableDatabase();
        Cursor cursor = dbRead.query(
                "seedling_map_cache",
                new String[]{"update_time"},
                "update_time IS NOT NULL AND update_time <> ''",
                null,
                null,
                null,
                "update_time DESC",
                "1"
        );
        // The cursor is closed in finally on both the found path and the empty path.
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("update_time"));
            }
        } finally {
            cursor.close();
        }
        return "";
    }

    /**
     * Builds one JSON object per cached row, largest merchant_id first, copying the stored columns
     * and adding markerTitle, markerImage and markerType. An empty table yields an empty array.
     */
    public synchronized JSONArray getMarkerJsonArray() {
        if (dbRead == null) dbRead = dbHelper.getReadableDatabase();
        Cursor cursor = dbRead.query(
                "seedling_map_cache",
                new String[]{"merchant_id", "id", "firm", "avatar", "claim_status", "address", "ms_map_y", "ms_map_x", "update_time"},
                null,
                null,
                null,
                null,
                "merchant_id DESC"
        );
        JSONArray result = new JSONArray();
        try {
            while (cursor.moveToNext()) {
                String firm = cursor.getString(cursor.getColumnIndexOrThrow("firm"));
                JSONObject item = new JSONObject();
                item.put("merchant_id", cursor.getInt(cursor.getColumnIndexOrThrow("merchant_id")));
                item.put("id", cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                item.put("firm", firm);
                item.put("avatar", cursor.getString(cursor.getColumnIndexOrThrow("avatar")));
                item.put("claim_status", cursor.getString(cursor.getColumnIndexOrThrow("claim_status")));
                item.put("address", cursor.getString(cursor.getColumnIndexOrThrow("address")));
                item.put("ms_map_y", cursor.getString(cursor.getColumnIndexOrThrow("ms_map_y")));
                item.put("ms_map_x", cursor.getString(cursor.getColumnIndexOrThrow("ms_map_x")));
                item.put("update_time", cursor.getString(cursor.getColumnIndexOrThrow("update_time")));
                // Falls back to a fixed label when firm is null or empty.
                item.put("markerTitle", TextUtils.isEmpty(firm) ? "苗木" : firm);
                // markerImage repeats the avatar value.
                item.put("markerImage", cursor.getString(cursor.getColumnIndexOrThrow("avatar")));
                item.put("markerType", "seedling");
                result.add(item);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

}
