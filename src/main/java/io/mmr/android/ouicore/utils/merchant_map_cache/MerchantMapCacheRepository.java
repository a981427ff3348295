/*
 * Serves the merchant map cache: sync batches from the server go in through applySyncData and come
 * back out as JSON arrays, either as map markers or as one creator's uploads. A single
 * process-wide instance lazily opens one writable and one readable database handle from the helper
 * and keeps both for reuse. Every public method is synchronized on the instance, so calls made
 * through it never interleave. Rows are keyed by merchant id, so a later sync of the same id
 * replaces the earlier row, and entries that the visibility rule rejects are removed instead of
 * stored.
 */
package io.mmr.android.ouicore.utils.merchant_map_cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.ui.merchantupload.MerchantBusinessStatus;

public class MerchantMapCacheRepository {
    private static MerchantMapCacheRepository instance;
    private static MerchantMapCacheDatabaseHelper dbHelper;
    private SQLiteDatabase writeableDb = null;
    private SQLiteDatabase readableDb = null;

    private MerchantMapCacheRepository(Context context) {
        dbHelper = new MerchantMapCacheDatabaseHelper(context);
    }

    /**
     * Only the first call's context is used to build the helper; later calls ignore their context
     * and return the same instance.
     */
    public static synchronized MerchantMapCacheRepository getInstance(Context context) {
        if (instance == null) {
            instance = new MerchantMapCacheRepository(context);
        }
        return instance;
    }

    /**
     * Applies one sync batch in a single transaction, deleting or upserting each entry by id and
     * skipping entries without a usable id. If any step throws, endTransaction runs without the
     * success mark and the whole batch rolls back. A null or empty batch returns before the
     * database is opened.
     */
    public synchronized void applySyncData(JSONArray data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (writeableDb == null) {
            writeableDb = dbHelper.getWritableDatabase();
        }
        writeableDb.beginTransaction();
        try {
            for (int i = 0; i < data.size(); i++) {
                JSONObject item = data.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                // getIntValue gives 0 for a missing key, so an entry with neither a positive id
                // nor a positive merchant_id ends at 0 and is skipped; for example, {merchant_id:
                // 42} is stored under id 42.
                int id = item.getIntValue("id");
                if (id <= 0) {
                    id = item.getIntValue("merchant_id");
                }
                if (id <= 0) {
                    continue;
                }

                String deleteTime = item.getString("delete_time");
                String pointStatus = item.getString("point_status");
                // The normalized status feeds both the visibility check and the stored column, so
                // the two always agree.
                int businessStatus = MerchantBusinessStatus.normalize(item.getIntValue("business_status"));
                if (MerchantMapCacheVisibility.shouldDelete(deleteTime, pointStatus, businessStatus)) {
                    // A hidden entry removes any earlier cached copy; deleting an id that is not
                    // cached changes nothing.
                    writeableDb.delete("merchant_map_cache", "id = ?", new String[]{String.valueOf(id)});
                    continue;
                }

                ContentValues values = new ContentValues();
                values.put("id", id);
                values.put("m_id", item.getIntValue("m_id"));
                values.put("creator_user_id", item.getIntValue("creator_user_id"));
                values.put("firm", item.getString("firm"));
                values.put("address", item.getString("address"));
                values.put("shop_image", item.getString("shop_image"));
                values.put("contact_name", item.getString("contact_name"));
                values.put("contact_phone", item.getString("contact_phone"));
                values.put("claim_status", item.getString("claim_status"));
                values.put("identity_type", item.getString("identity_type"));
                values.put("business_status", businessStatus);
                values.put("ms_map_y", item.getString("ms_map_y"));
                values.put("ms_map_x", item.getString("ms_map_x"));
                values.put("update_time", item.getString("update_time"));
                // CONFLICT_REPLACE on the id primary key overwrites the whole row, so a field
                // missing from this entry becomes NULL instead of keeping its old value.
                writeableDb.insertWithOnConflict("merchant_map_cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            writeableDb.setTransactionSuccessful();
        } finally {
            writeableDb.endTransaction();
        }
    }

    public synchronized void deleteById(int id) {
        if (id <= 0) {
            return;
        }
        if (writeableDb == null) {
            writeableDb = dbHelper.getWritableDatabase();
        }
        writeableDb.delete("merchant_map_cache", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns the greatest non-empty update_time, or an empty string when the table holds none.
     * The comparison is on TEXT values, so it follows time order only if all values share one
     * sortable format.
     */
    public synchronized String getLatestUpdateTime() {
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }
        Cursor cursor = readableDb.query(
                "merchant_map_cache",
                new String[]{"update_time"},
                "update_time IS NOT NULL AND update_time <> ''",
                null,
                null,
                null,
                "update_time DESC",
                "1");
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("update_time"));
            }
            return "";
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds marker objects for every cached row whose firm, contact name or contact phone matches
     * searchKey, with the newest id first; a null or blank key returns all rows. Each object
     * repeats id as merchant_id and adds markerTitle, markerImage and markerType for the map
     * layer.
     */
    public synchronized JSONArray getMarkerJsonArray(String searchKey) {
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }
        Cursor cursor = readableDb.query(
                "merchant_map_cache",
                new String[]{
                        "id", "m_id", "firm", "address", "shop_image", "contact_name", "contact_phone",
                        "claim_status", "identity_type", "business_status", "ms_map_y", "ms_map_x", "update_time"
                },
                null,
                null,
                null,
                null,
                "id DESC");
        JSONArray data = new JSONArray();
        try {
            while (cursor.moveToNext()) {
                String firm = cursor.getString(cursor.getColumnIndexOrThrow("firm"));
                String contactName = cursor.getString(cursor.getColumnIndexOrThrow("contact_name"));
                String contactPhone = cursor.getString(cursor.getColumnIndexOrThrow("contact_phone"));
                // Filtering happens in Java after each row is read, which is why the query has no
                // WHERE clause.
                if (!MerchantMapCacheSearchMatcher.matches(firm, contactName, contactPhone, searchKey)) {
                    continue;
                }

                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                String shopImage = cursor.getString(cursor.getColumnIndexOrThrow("shop_image"));
                JSONObject item = new JSONObject();
                item.put("id", id);
                item.put("merchant_id", id);
                item.put("m_id", cursor.getInt(cursor.getColumnIndexOrThrow("m_id")));
                item.put("firm", firm);
                item.put("address", cursor.getString(cursor.getColumnIndexOrThrow("address")));
                item.put("shop_image", shopImage);
                item.put("contact_name", contactName);
                item.put("contact_phone", contactPhone);
                item.put("claim_status", cursor.getString(cursor.getColumnIndexOrThrow("claim_status")));
                item.put("identity_type", cursor.getString(cursor.getColumnIndexOrThrow("identity_type")));
                item.put("business_status", cursor.getInt(cursor.getColumnIndexOrThrow("business_status")));
                item.put("ms_map_y", cursor.getString(cursor.getColumnIndexOrThrow("ms_map_y")));
                item.put("ms_map_x", cursor.getString(cursor.getColumnIndexOrThrow("ms_map_x")));
                item.put("update_time", cursor.getString(cursor.getColumnIndexOrThrow("update_time")));
                // A null or empty firm falls back to a fixed default title.
                item.put("markerTitle", TextUtils.isEmpty(firm) ? "商家" : firm);
                item.put("markerImage", firstImageFromCsv(shopImage));
                item.put("markerType", "shop");
                data.add(item);
            }
        } finally {
            cursor.close();
        }
        return data;
    }

    /**
     * Returns the trimmed first entry of a comma-separated list, so " a.jpg ,b.jpg" gives "a.jpg".
     * Null or empty input gives "", and so does "," because split drops the trailing empty strings
     * and leaves no parts.
     */
    private String firstImageFromCsv(String commaSeparated) {
        if (TextUtils.isEmpty(commaSeparated)) {
            return "";
        }
        String[] parts = commaSeparated.split(",");
        return parts.length == 0 ? "" : parts[0].trim();
    }

    /**
     * Lists the cached rows created by the given user, newest id first, with cover_image taken
     * from the first shop image. A non-positive user id returns an empty array without touching
     * the database.
     */
    public synchronized JSONArray getMyUploadsJsonArray(int creatorUserId) {
        JSONArray data = new JSONArray();
        if (creatorUserId <= 0) {
            return data;
        }
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }
        Cursor cursor = readableDb.query(
                "merchant_map_cache",
                new String[]{
                        "id", "m_id", "creator_user_id", "firm", "address", "shop_image",
                        "claim_status", "identity_type", "update_time"
                },
                "creator_user_id = ?",
                new String[]{String.valueOf(creatorUserId)},
                null,
                null,
                "id DESC");
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                String shopImage = cursor.getString(cursor.getColumnIndexOrThrow("shop_image"));
                JSONObject item = new JSONObject();
                item.put("id", id);
                item.put("merchant_id", id);
                item.put("m_id", cursor.getInt(cursor.getColumnIndexOrThrow("m_id")));
                item.put("creator_user_id", cursor.getInt(cursor.getColumnIndexOrThrow("creator_user_id")));
                item.put("firm", cursor.getString(cursor.getColumnIndexOrThrow("firm")));
                item.put("address", cursor.getString(cursor.getColumnIndexOrThrow("address")));
                item.put("shop_image", shopImage);
                item.put("cover_image", firstImageFromCsv(shopImage));
                item.put("claim_status", cursor.getString(cursor.getColumnIndexOrThrow("claim_status")));
                item.put("identity_type", cursor.getString(cursor.getColumnIndexOrThrow("identity_type")));
                item.put("update_time", cursor.getString(cursor.getColumnIndexOrThrow("update_time")));
                data.add(item);
            }
        } finally {
            cursor.close();
        }
        return data;
    }
}
