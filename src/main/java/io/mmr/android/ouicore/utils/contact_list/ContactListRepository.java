/*
 * Keeps contacts in a single SQLite table, contact_list, reached through
 * ContactListDatabaseHelper, and converts them to and from UserItem. Single rows are written with
 * insertWithOnConflict using REPLACE, and batches with a compiled INSERT OR REPLACE statement
 * inside one transaction. Reads list rows that have a non-empty user_id, optionally filtered by a
 * keyword matched with LIKE, or fetch one row by user_id. buildContactValueMap maps UserItem
 * getters to column names for single inserts, and userItemFromCursor does the reverse for reads.
 * Several methods open a database handle on first use and cache it in a field.
 */
package io.mmr.android.ouicore.utils.contact_list;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import io.mmr.android.ouicore.entity.UserItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人列表数据仓库类
 * 封装数据库操作，提供联系人列表的增删查改功能
 */
public class ContactListRepository {
    /**
     * Static, and assigned only by the private constructor, which getInstance calls once.
     */
    private static ContactListDatabaseHelper dbHelper;
    private static ContactListRepository instance;
    /**
     * Opened lazily and reused by clearAllData and insertOrUpdateContact; the batch insert and
     * deleteMessage each get a handle from the helper themselves.
     */
    private SQLiteDatabase writeableDb = null;
    /**
     * Opened lazily and reused by every read method.
     */
    private SQLiteDatabase readableDb = null;

    private ContactListRepository(Context context) {
        dbHelper = new ContactListDatabaseHelper(context);
    }

    /**
     * 获取单例实例
     * @param context 上下文
     * @return 联系人列表数据仓库实例
     */
    public static synchronized ContactListRepository getInstance(Context context) {
        // Only the context from the first call reaches the helper; later calls ignore their
        // argument.
        if (instance == null) {
            instance = new ContactListRepository(context);
        }
        return instance;
    }

    /**
     * 清理所有数据库数据
     */
    public void clearAllData() {
        if (writeableDb == null) {
            writeableDb = dbHelper.getWritableDatabase();
        }
        // A null where clause deletes every row; the returned row count is discarded.
        writeableDb.delete("contact_list", null, null);
    }

    /**
     * 插入或替换联系人
     * @param item 联系人
     * @return 插入的行ID
     */
    public long insertOrUpdateContact(UserItem item) {
        // The handle is opened before the item is checked, so even a rejected item opens the
        // database.
        if (writeableDb == null) {
            writeableDb = dbHelper.getWritableDatabase();
        }
        // A null item or an empty id returns 0 with nothing written; insertWithOnConflict itself
        // reports failure as -1, so 0 means the item was skipped.
        if (item == null || TextUtils.isEmpty(item.getId())) {
            return 0;
        }

        // If the table's constraints reject the row, CONFLICT_REPLACE deletes the conflicting row
        // and inserts this one.
        ContentValues values = buildContactValues(item);

        // 使用insertWithOnConflict，冲突时替换旧数据
        return writeableDb.insertWithOnConflict(
                "contact_list",
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE
        );
    }

    /**
     * Null getter values go in as SQL NULL here, whereas the batch path writes empty strings for
     * them.
     */
    static ContentValues buildContactValues(UserItem item) {
        ContentValues values = new ContentValues();
        Map<String, String> fieldValues = buildContactValueMap(item);
        for (Map.Entry<String, String> entry : fieldValues.entrySet()) {
            values.put(entry.getKey(), entry.getValue());
        }
        return values;
    }

    /**
     * A null item yields an empty map; the local id column is never set here.
     */
    static Map<String, String> buildContactValueMap(UserItem item) {
        Map<String, String> fieldValues = new HashMap<>();
        if (item == null) {
            return fieldValues;
        }

        fieldValues.put("user_id", item.getId());
        fieldValues.put("avatar", item.getAvatar());
        fieldValues.put("name", item.getName());
        fieldValues.put("realName", item.getRealName());
        fieldValues.put("phone", item.getPhone());
        fieldValues.put("address", item.getAddress());
        fieldValues.put("password", item.getPassword());
        fieldValues.put("data_json", item.getDataJson());
        fieldValues.put("im_id", item.getIm_id());
        return fieldValues;
    }

    /**
     * 查询联系人列表
     * @param keyword 搜索关键词
     * @return 联系人列表
     */
    public List<UserItem> getContactList(String keyword) {
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }

        String[] columns = {
                "id",
                "user_id",
                "avatar",
                "name",
                "realName",
                "phone",
                "address",
                "password",
                "data_json",
                "im_id"
        };

        String selection = null;
        String[] selectionArgs = null;

        // The same %keyword% pattern is tried on five columns joined with OR and grouped in
        // parentheses, so the non-empty user_id condition still applies to every branch; a % or _
        // inside the keyword acts as a wildcard.
        if (keyword != null && !keyword.isEmpty()) {
            selection = "user_id IS NOT NULL AND user_id != '' AND "
                    + "(name LIKE ? OR realName LIKE ? OR phone LIKE ? OR address LIKE ? OR user_id LIKE ?)";
            selectionArgs = new String[]{
                    "%" + keyword + "%",
                    "%" + keyword + "%",
                    "%" + keyword + "%",
                    "%" + keyword + "%",
                    "%" + keyword + "%"
            };
        } else {
            // 没有关键词时，也要过滤掉user_id为空或null的数据
            selection = "user_id IS NOT NULL AND user_id != ''";
        }

        // With no ORDER BY, the rows come back in whatever order SQLite returns them.
        Cursor cursor = readableDb.query(
                "contact_list",
                columns,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        List<UserItem> messageList = new ArrayList<>();
        while (cursor.moveToNext()) {
            messageList.add(userItemFromCursor(cursor));
        }
        cursor.close();
        return messageList;
    }

    public UserItem getContactByUserId(String userId) {
        // A null or empty id returns null before any database is opened.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }

        String[] columns = {
                "id",
                "user_id",
                "avatar",
                "name",
                "realName",
                "phone",
                "address",
                "password",
                "data_json",
                "im_id"
        };

        // The limit of "1" means at most one row is read, even if several rows share this user_id.
        Cursor cursor = readableDb.query(
                "contact_list",
                columns,
                "user_id = ?",
                new String[]{userId},
                null,
                null,
                null,
                "1"
        );

        // The finally block closes the cursor on both return paths.
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return userItemFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Columns are found by name, so their order in the projection does not matter;
     * getColumnIndexOrThrow throws if a column is missing from the query.
     */
    private static UserItem userItemFromCursor(Cursor cursor) {
        String userId = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
        String avatar = cursor.getString(cursor.getColumnIndexOrThrow("avatar"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String realName = cursor.getString(cursor.getColumnIndexOrThrow("realName"));
        String phone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
        String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
        String password = cursor.getString(cursor.getColumnIndexOrThrow("password"));
        String dataJson = cursor.getString(cursor.getColumnIndexOrThrow("data_json"));
        String imId = cursor.getString(cursor.getColumnIndexOrThrow("im_id"));

        // The constructor takes imId before password, which is the reverse of their column order.
        UserItem item = new UserItem(userId, avatar, name, realName, phone, address, imId, password);
        // data_json is not a constructor argument, so it is set afterwards.
        item.setDataJson(dataJson);
        return item;
    }

    /**
     * 检查数据库表是否为空
     * @return 如果表为空返回true，否则返回false
     */
    public boolean isTableEmpty() {
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }
        // Counts every row, including rows with an empty or null user_id that getContactList
        // leaves out.
        Cursor cursor = readableDb.rawQuery("SELECT COUNT(*) FROM contact_list", null);
        boolean isEmpty = true;
        if (cursor.moveToFirst()) {
            // COUNT(*) returns exactly one row; the true default only applies if that row cannot
            // be read.
            isEmpty = cursor.getInt(0) == 0;
        }
        cursor.close();
        return isEmpty;
    }

    /**
     * 获取去重后的手机号数量
     */
    public int getDistinctPhoneCount(String keyword) {
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }

        String selection = null;
        String[] selectionArgs = null;
        // Unlike getContactList, this filter has no user_id condition; without a keyword the
        // selection is null and every row's phone is considered.
        if (keyword != null && !keyword.isEmpty()) {
            selection = "name LIKE ? OR realName LIKE ? OR phone LIKE ? OR address LIKE ? OR user_id LIKE ?";
            selectionArgs = new String[]{
                    "%" + keyword + "%",
                    "%" + keyword + "%",
                    "%" + keyword + "%",
                    "%" + keyword + "%",
                    "%" + keyword + "%"
            };
        }

        // 使用 DISTINCT phone 查询后按行数统计手机号数量
        Cursor cursor = readableDb.query(
                true, // 启用DISTINCT
                "contact_list",
                new String[]{"phone"},
                selection,
                selectionArgs,
                null,
                null,
                null,
                null
        );

        // The row count is the number of distinct phone values; NULL counts as one value and an
        // empty string as another.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * 插入或更新联系人（批量）
     * @param messageList 联系人列表
     */
    public void insertOrUpdateMessages(List<UserItem> messageList) {
        // A null or empty list returns before any database handle is opened.
        if (messageList == null || messageList.isEmpty()) {
            return;
        }

        // 获取可写数据库
        SQLiteDatabase writeableDb = dbHelper.getWritableDatabase();
        // 开启事务
        writeableDb.beginTransaction();

        // Every row either commits together through setTransactionSuccessful, or, if anything
        // throws, is rolled back by endTransaction.
        try {
            // 使用 INSERT OR REPLACE 语句
            String sql = "INSERT OR REPLACE INTO contact_list (user_id, avatar, name, realName, phone, address, password, data_json, im_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";

            // 遍历联系人列表，使用SQL语句插入或替换数据
            SQLiteStatement statement = writeableDb.compileStatement(sql);
            // Null items and items with an empty id are skipped without any notice.
            for (UserItem item : messageList) {
                if (item != null && !TextUtils.isEmpty(item.getId())) {
                    // The compiled statement is reused for every item, so the previous item's
                    // bindings are cleared first.
                    statement.clearBindings();

                    // bindString throws on null, so safeString turns null values into empty
                    // strings.
                    statement.bindString(1, safeString(item.getId()));
                    statement.bindString(2, safeString(item.getAvatar()));
                    statement.bindString(3, safeString(item.getName()));
                    statement.bindString(4, safeString(item.getRealName()));
                    statement.bindString(5, safeString(item.getPhone()));
                    statement.bindString(6, safeString(item.getAddress()));
                    statement.bindString(7, safeString(item.getPassword()));
                    statement.bindString(8, safeString(item.getDataJson()));
                    statement.bindString(9, safeString(item.getIm_id()));

                    statement.executeInsert();
                }
            }

            // 标记事务成功
            writeableDb.setTransactionSuccessful();
        } finally {
            // 结束事务
            writeableDb.endTransaction();
        }
    }

    /**
     * 删除联系人
     */
    public int deleteMessage(String userId) {
        // Gets a writable handle from the helper on each call instead of using the cached field.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String selection = "user_id = ?";
        String[] selectionArgs = {String.valueOf(userId)};

        // Returns the number of rows removed, which is 0 when no row has this user_id.
        int deletedRows = db.delete("contact_list", selection, selectionArgs);

        return deletedRows;
    }

    private static String safeString(String value) {
        return value == null ? "" : value;
    }

}
