/*
 * Keeps a local SQLite copy of miaomu_list rows behind one shared instance. Database handles are
 * opened on first use and kept for later calls. Writes go through an upsert keyed on id. Reads
 * either filter by a keyword or return every row, and map each row back into a MiaoMuItem. A
 * separate count query reports whether the table holds any rows.
 */
package io.mmr.android.ouicore.utils.miaomu_list;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.mmr.android.ouicore.entity.MiaoMuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository class for miaomu-related operations
 * Handles data operations related to miaomu_list table
 */
public class MiaoMuListRepository {
    /**
     * Created once by getInstance and then returned to every caller.
     */
    private static MiaoMuListRepository instance;
    /**
     * Set by the constructor, which only getInstance calls, so it is assigned exactly once.
     */
    private static MiaoMuItemDatabaseHelper dbHelper;
    /**
     * Opened lazily by the write methods and then reused; readableDb is filled the same way by the
     * read methods.
     */
    private SQLiteDatabase writeableDb = null;
    private SQLiteDatabase readableDb = null;

    private MiaoMuListRepository(Context context) {
        dbHelper = new MiaoMuItemDatabaseHelper(context);
    }

    /**
     * Get singleton instance of MiaoMuListRepository
     * @param context Application context
     * @return MiaoMuListRepository instance
     */
    public static synchronized MiaoMuListRepository getInstance(Context context) {
        // The method is synchronized, so concurrent first calls cannot build two instances. Calls
        // after the first ignore their context argument.
        if (instance == null) {
            instance = new MiaoMuListRepository(context);
        }
        return instance;
    }

    /**
     * Clear all data from miaomu_list table
     */
    public void clearAllData() {
        if (writeableDb == null) {
            writeableDb = dbHelper.getWritableDatabase();
        }
        // A null where clause matches every row, so the whole table is emptied while the table
        // itself stays.
        writeableDb.delete("miaomu_list", null, null);
    }

    /**
     * Insert or update a miaomu record in the data table (based on id)
     * @param miaoMuItem item to insert or update
     * @return Row ID
     */
    public long insertOrUpdateMiaoMu(MiaoMuItem miaoMuItem) {
        if (writeableDb == null) {
            writeableDb = dbHelper.getWritableDatabase();
        }

        // First query if record exists (based on id)
        String[] projection = {"id"};
        String selection = "id = ?";
        String[] selectionArgs = {String.valueOf(miaoMuItem.getId())};

        // Only the id column is fetched, because the query just tests whether a row with this id
        // already exists.
        Cursor cursor = writeableDb.query(
                "miaomu_list",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        // Prepare content values
        ContentValues values = new ContentValues();
        // The item's own id is written, so a new row keeps that id rather than getting one
        // assigned by the database.
        values.put("id", miaoMuItem.getId());
        values.put("m_id", miaoMuItem.getM_id());
        values.put("breed", miaoMuItem.getBreed());
        values.put("update_timestamp", miaoMuItem.getUpdate_timestamp());
        values.put("specifi", miaoMuItem.getSpecifi());
        values.put("specifiNum", miaoMuItem.getSpecifiNum());
        values.put("num", miaoMuItem.getNum());
        values.put("unit", miaoMuItem.getUnit());
        values.put("image", miaoMuItem.getImage());
        values.put("quote", miaoMuItem.getQuote());
        values.put("address", miaoMuItem.getAddress());
        values.put("browse_num", miaoMuItem.getBrowse_num());
        values.put("quoteUnit", miaoMuItem.getQuoteUnit());
        values.put("quote_id", miaoMuItem.getQuote_id());
        values.put("like", miaoMuItem.getLike());

        long result;
        // If the cursor has a first row, the id exists and the row is updated; otherwise a new row
        // is inserted. For example, with id 7 already stored the method returns 7. With id 7
        // absent it returns the new row id from insert, or -1 if the insert fails.
        if (cursor.moveToFirst()) {
            // Record exists, update it
            long existingId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            String whereClause = "id = ?";
            String[] whereArgs = {String.valueOf(existingId)};
            // The affected-row count from update is not used; the result is always the existing
            // id.
            writeableDb.update("miaomu_list", values, whereClause, whereArgs);
            result = existingId;
        } else {
            // Record doesn't exist, insert new record
            result = writeableDb.insert("miaomu_list", null, values);
        }

        // Reached from both branches, so the cursor is released whether the row was updated or
        // inserted.
        cursor.close();
        return result;
    }

    /**
     * Get miaomu list records from the data table (with search functionality)
     * @param query Search keyword, null or empty string means no filter
     * @return List of miaomu items from the database
     */
    public List<MiaoMuItem> getMiaoMuList(String query) {
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }

        // Define fields to query
        String[] projection = {
                "id",
                "m_id",
                "breed",
                "update_timestamp",
                "specifi",
                "specifiNum",
                "num",
                "unit",
                "image",
                "quote",
                "address",
                "browse_num",
                "quoteUnit",
                "quote_id",
                "like"
        };

        // Build search condition
        String selection = null;
        String[] selectionArgs = null;

        // A null or empty query skips the keyword filter and returns every row whose id is not
        // null.
        if (query != null && !query.isEmpty()) {
            selection = "id IS NOT NULL AND "
                    + "(breed LIKE ? OR "
                    + "specifi LIKE ? OR "
                    + "specifiNum LIKE ? OR "
                    + "address LIKE ?)";

            // The same pattern is bound once for each of the four placeholders. For example, the
            // query "pine" becomes "%pine%", which matches a breed of "White pine" anywhere in the
            // text. A % or _ typed into the query also acts as a wildcard.
            selectionArgs = new String[]{
                    "%" + query + "%",
                    "%" + query + "%",
                    "%" + query + "%",
                    "%" + query + "%"
            };
        } else {
            selection = "id IS NOT NULL"; // Search all non-empty records
        }

        // Execute query (no limit)
        Cursor cursor = readableDb.query(
                "miaomu_list",
                projection,
                selection,
                selectionArgs,
                null, // Don't group
                null, // Don't filter groups
                null  // Don't sort
        );

        // Parse results
        List<MiaoMuItem> miaoMuList = new ArrayList<>();
        // The cursor starts before the first row, so moveToNext visits every row, and an empty
        // result gives an empty list.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            int m_id = cursor.getInt(cursor.getColumnIndexOrThrow("m_id"));
            String breed = cursor.getString(cursor.getColumnIndexOrThrow("breed"));
            String update_timestamp = cursor.getString(cursor.getColumnIndexOrThrow("update_timestamp"));
            String specifi = cursor.getString(cursor.getColumnIndexOrThrow("specifi"));
            String specifiNum = cursor.getString(cursor.getColumnIndexOrThrow("specifiNum"));
            int num = cursor.getInt(cursor.getColumnIndexOrThrow("num"));
            String unit = cursor.getString(cursor.getColumnIndexOrThrow("unit"));
            String image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
            // The quote is read as a double, while the other numeric columns are read as int.
            double quote = cursor.getDouble(cursor.getColumnIndexOrThrow("quote"));
            String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
            int browse_num = cursor.getInt(cursor.getColumnIndexOrThrow("browse_num"));
            String quoteUnit = cursor.getString(cursor.getColumnIndexOrThrow("quoteUnit"));
            int quote_id = cursor.getInt(cursor.getColumnIndexOrThrow("quote_id"));
            int like = cursor.getInt(cursor.getColumnIndexOrThrow("like"));

            // Create MiaoMuItem object
            MiaoMuItem miaoMuItem = new MiaoMuItem();
            miaoMuItem.setId(id);
            miaoMuItem.setM_id(m_id);
            miaoMuItem.setBreed(breed);
            miaoMuItem.setUpdate_timestamp(update_timestamp);
            miaoMuItem.setSpecifi(specifi);
            miaoMuItem.setSpecifiNum(specifiNum);
            miaoMuItem.setNum(num);
            miaoMuItem.setUnit(unit);
            miaoMuItem.setImage(image);
            miaoMuItem.setQuote(quote);
            miaoMuItem.setAddress(address);
            miaoMuItem.setBrowse_num(browse_num);
            miaoMuItem.setQuoteUnit(quoteUnit);
            miaoMuItem.setQuote_id(quote_id);
            miaoMuItem.setLike(like);

            miaoMuList.add(miaoMuItem);
        }

        cursor.close();
        return miaoMuList;
    }

    /**
     * Check if the miaomu_list table is empty
     * @return true if the table is empty, false otherwise
     */
    public boolean isTableEmpty() {
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }
        
        // COUNT(*) always returns exactly one row, even when the table is empty.
        String countQuery = "SELECT COUNT(*) FROM miaomu_list";
        Cursor cursor = readableDb.rawQuery(countQuery, null);
        // This default of true is kept only if the cursor unexpectedly has no first row.
        boolean isEmpty = true;
        
        if (cursor.moveToFirst()) {
            int count = cursor.getInt(0);
            isEmpty = (count == 0);
        }
        
        cursor.close();
        return isEmpty;
    }
}
