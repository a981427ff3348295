/*
 * Stores and searches MiaoMuItem records in the local miaomu_list SQLite table through a
 * process-wide singleton. insertOrUpdateMiaoMu upserts one item keyed by its own id and maps each
 * getter to the column of the same name. getMiaoMuList reads rows back column by column into new
 * items, optionally filtered by a free-text term. isTableEmpty tells whether anything is stored
 * yet. Both database handles are opened lazily on first use and kept in fields for later calls.
 */
package io.openim.android.ouicore.utils.miaomu_list;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.openim.android.ouicore.entity.MiaoMuItem;

import java.util.ArrayList;
import java.util.List;

public  class MiaoMuListRepository {
    private static MiaoMuListRepository instance;
    /**
     * Static and set only when getInstance builds the single instance, so the first caller's
     * Context decides the database file used from then on.
     */
    private static MiaoMuItemDatabaseHelper dbHelper;
    private SQLiteDatabase writeableDb =null;
    private SQLiteDatabase readableDb =null;

    private MiaoMuListRepository(Context context) {
        dbHelper = new MiaoMuItemDatabaseHelper(context);
    }

    /**
     * Synchronized so concurrent first calls create one instance; later calls ignore their
     * context.
     */
    public static synchronized MiaoMuListRepository getInstance(Context context) {
        if (instance == null) {
            instance = new MiaoMuListRepository(context);
        }
        return instance;
    }

    /**
     * Upserts by the item's own id, which is also written into the row. On update the existing id
     * comes back, so the method returns the item's id. On insert it returns the rowid from insert,
     * or -1 if the insert fails.
     */
    public long insertOrUpdateMiaoMu(MiaoMuItem miaoMuItem) {

        if (writeableDb==null)
            writeableDb = dbHelper.getWritableDatabase();


        String[] projection = {"id"};
        String selection = "id = ?";
        String[] selectionArgs = {String.valueOf(miaoMuItem.getId())};
        Cursor cursor = writeableDb.query(
                "miaomu_list", // 表名
                projection,   // 查询的列
                selection,    // 查询条件
                selectionArgs,// 查询条件参数
                null,         // 分组依据
                null,         // 过滤条件
                null          // 排序依据
        );
        // All fifteen columns are rewritten on every call, so an update replaces the whole stored
        // row with the item's current values.
        ContentValues values = new ContentValues();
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

        long newRowId;
        if (cursor.moveToFirst()) {
            // 如果存在相同id的记录，执行更新操作
            newRowId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            String updateSelection = "id = ?";
            String[] updateSelectionArgs = {String.valueOf(newRowId)};

            writeableDb.update(
                    "miaomu_list",
                    values,
                    updateSelection,
                    updateSelectionArgs
            );

        } else {
            // 如果不存在相同id的记录，执行插入操作
            newRowId = writeableDb.insert("miaomu_list", null, values);
        }

        cursor.close();

        return newRowId;
    }


    // 查询miaomu信息
    public List<MiaoMuItem> getMiaoMuList(String query) {


        // With a null or empty query, this base condition alone applies and every row with a
        // non-null id is returned, unordered.
        String selection = "id IS NOT NULL";
        String[] selectionArgs = null;

        if (readableDb==null)
            readableDb = dbHelper.getReadableDatabase();
        String[] projection = {"id", "m_id", "breed", "update_timestamp", "specifi","specifiNum","num","unit","image","quote","address","browse_num","quoteUnit","quote_id","like"};

        if (query !=null &&  !query.isEmpty()){

            // The term may appear anywhere in any of the four columns. For example, query "pine"
            // binds "%pine%" four times and matches a breed "white pine". Percent or underscore
            // characters in the query still act as LIKE wildcards, and SQLite's LIKE ignores ASCII
            // letter case by default.
            selection = "id IS NOT NULL AND (breed LIKE ? OR specifi LIKE ? OR specifiNum LIKE ? OR address LIKE ?)";
            selectionArgs = new String[]{"%" + query + "%", "%" + query + "%", "%" + query + "%","%" + query + "%"};
        }

        String sortOrder = null;

        Cursor cursor = readableDb.query(
                "miaomu_list",        // 表名
                projection,   // 要查询的列
                selection,    // 查询条件
                selectionArgs,// 查询条件参数
                null,         // 分组依据
                null,         // 过滤条件
                sortOrder     // 排序依据
        );


        List<MiaoMuItem> miaomuInfoList = new ArrayList<>();


        while (cursor.moveToNext()) {
            // Each column is read with the getter type its setter takes; because items are rebuilt
            // from columns rather than JSON, any MiaoMuItem field not in the projection keeps its
            // default value.
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            int m_id = cursor.getInt(cursor.getColumnIndexOrThrow("m_id"));
            String breed = cursor.getString(cursor.getColumnIndexOrThrow("breed"));
            String update_timestamp = cursor.getString(cursor.getColumnIndexOrThrow("update_timestamp"));
            String specifi = cursor.getString(cursor.getColumnIndexOrThrow("specifi"));

            String specifiNum = cursor.getString(cursor.getColumnIndexOrThrow("specifiNum"));
            int num = cursor.getInt(cursor.getColumnIndexOrThrow("num"));
            String unit = cursor.getString(cursor.getColumnIndexOrThrow("unit"));
            String image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
            double quote = cursor.getDouble(cursor.getColumnIndexOrThrow("quote"));
            String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
            int browse_num = cursor.getInt(cursor.getColumnIndexOrThrow("browse_num"));

            String quoteUnit = cursor.getString(cursor.getColumnIndexOrThrow("quoteUnit"));
            int quote_id = cursor.getInt(cursor.getColumnIndexOrThrow("quote_id"));
            int like = cursor.getInt(cursor.getColumnIndexOrThrow("like"));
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
            miaomuInfoList.add(miaoMuItem);
        }
        cursor.close();
        return miaomuInfoList;
    }


    public boolean isTableEmpty() {

        if (readableDb==null)
            readableDb = dbHelper.getReadableDatabase();

        // COUNT(*) counts every row, including any with a null id that getMiaoMuList would skip,
        // so such rows still make the table non-empty.
        Cursor cursor = readableDb.rawQuery("SELECT COUNT(*) FROM miaomu_list", null);
        boolean isEmpty = true;
        if (cursor.moveToFirst()) {
            isEmpty = cursor.getInt(0) == 0;
        }
        cursor.close();
        return isEmpty;
    }
}
