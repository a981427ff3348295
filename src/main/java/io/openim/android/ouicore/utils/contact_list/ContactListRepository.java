/*
 * Keeps a local SQLite table of contacts, contact_list, behind one shared instance. Single
 * contacts are upserted by user_id, batches are added inside one transaction, and reads filter by
 * a keyword matched against name, real name, phone, address and im_id. Database handles are cached
 * in two fields and opened lazily. The batch and delete methods close the database and clear both
 * fields, so the next call reopens them through the helper.
 */
package io.openim.android.ouicore.utils.contact_list;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import io.openim.android.ouicore.entity.UserItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactListRepository {

    private static ContactListRepository instance;
    private static ContactListDatabaseHelper dbHelper;

    /**
     * Lazily opened handles reused across calls; null means the next method that needs one asks
     * the helper for it again.
     */
    private  SQLiteDatabase writeableDb = null;
    private  SQLiteDatabase readableDb = null;


    private ContactListRepository(Context context) {
        dbHelper = new ContactListDatabaseHelper(context);
    }

    /**
     * Synchronized so concurrent first calls build only one instance; the Context of the first
     * call creates the shared helper, and any later Context is ignored.
     */
    public static synchronized ContactListRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ContactListRepository(context);
        }
        return instance;
    }


    /**
     * Returns the id of the updated or inserted row, 0 when the item is null or its id is empty,
     * and -1 if the insert fails. The writable handle is opened before the input check, so it is
     * opened even for rejected input.
     */
    public long insertOrUpdateContact(UserItem msgListItem) {
        if (writeableDb == null) {
            writeableDb = dbHelper.getWritableDatabase();
        }
        long newRowId = 0;
        if (!(msgListItem != null && !TextUtils.isEmpty(msgListItem.getId()))) {
            return newRowId;
        }
        // 检查是否存在相同的 id
        String[] projection = {"id"};
        String selection = "user_id = ?";
        String[] selectionArgs = {msgListItem.getId()};

        // Only the first matching row is read, so if several rows share a user_id, only that row
        // is updated.
        Cursor cursor = writeableDb.query(
                "contact_list",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        // Every field is written on both paths; a getter returning null stores SQL NULL, which
        // overwrites the stored value on update.
        ContentValues values = new ContentValues();
        values.put("user_id", msgListItem.getId());
        values.put("avatar", msgListItem.getAvatar());
        values.put("name", msgListItem.getName());
        values.put("realName", msgListItem.getRealName());
        values.put("phone", msgListItem.getPhone());
        values.put("address", msgListItem.getAddress());
        values.put("password", msgListItem.getPassword());
        values.put("data_json", msgListItem.getDataJson());
        values.put("im_id", msgListItem.getIm_id());


        if (cursor.moveToFirst()) {
            long existingId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            String whereClause = "id = ?";
            String[] args = {String.valueOf(existingId)};
            writeableDb.update("contact_list", values, whereClause, args);
            newRowId = existingId;
        } else {
            newRowId = writeableDb.insert("contact_list", null, values);
        }
        cursor.close();
        return newRowId;
    }

    /**
     * Returns only rows with a non-null im_id. With a keyword, a row matches if any of five
     * columns contains it: keyword "13" becomes "%13%" and matches phone "13800". Results come in
     * database order because no ORDER BY is given, and no match gives an empty list.
     */
    public List<UserItem> getContactList(String keyword) {
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }
        String[] columns = {"id", "user_id", "avatar", "name", "realName", "phone", "address", "password", "data_json", "im_id"};

        String selection = "";
        String[] selectionArgs = null;
        // 构建查询条件
        if (keyword != null && !keyword.isEmpty()) {
            selection = "im_id IS NOT NULL AND (name LIKE ? OR realName LIKE ? OR phone LIKE ? OR address LIKE ? OR im_id LIKE ?)";
            selectionArgs = new String[]{"%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%"};
        } else {
            selection = "im_id IS NOT NULL";
        }
        Cursor cursor = readableDb.query(
                "contact_list",            // 表名
                columns,                   // 要查询的列
                selection,                 // WHERE子句，添加对im_id的验证
                selectionArgs,             // WHERE子句的参数
                null,                      // GROUP BY子句
                null,                      // HAVING子句
                null// ORDER BY子句
        );
        List<UserItem> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            String userId = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
            String avatar = cursor.getString(cursor.getColumnIndexOrThrow("avatar"));
            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            String realName = cursor.getString(cursor.getColumnIndexOrThrow("realName"));
            String phone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
            String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
            String password = cursor.getString(cursor.getColumnIndexOrThrow("password"));
            String dataJson = cursor.getString(cursor.getColumnIndexOrThrow("data_json"));
            String im_id = cursor.getString(cursor.getColumnIndexOrThrow("im_id"));
            UserItem message = new UserItem(userId, avatar, name, realName, phone, address, im_id, password);
            // dataJson is set after construction because the constructor call takes no such
            // argument.
            message.setDataJson(dataJson);
            messages.add(message);
        }
        cursor.close();

        return messages;
    }

    /**
     * Counts every row, including rows with a null im_id that getContactList leaves out, so this
     * can return false while getContactList returns an empty list.
     */
    public boolean isTableEmpty() {
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }
        String query = "SELECT COUNT(*) FROM contact_list";
        Cursor cursor = readableDb.rawQuery(query, null);
        boolean isEmpty = true;
        if (cursor.moveToFirst()) {
            int count = cursor.getInt(0);
            isEmpty = (count == 0);
        }
        cursor.close();
        return isEmpty;
    }

    /**
     * Counts distinct phone values among the matching rows. Unlike getContactList, it keeps rows
     * with a null im_id, and SQL DISTINCT folds all NULL phones into one value, so the result can
     * differ from the list size.
     */
    public int getDistinctPhoneCount(String keyword) {
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }
        String selection = null;
        String[] selectionArgs = null;

        // 如果有关键词，添加查询条件
        if (keyword != null && !keyword.isEmpty()) {
            selection = "name LIKE ? OR realName LIKE ? OR phone LIKE ? OR address LIKE ? OR im_id LIKE ?";
            selectionArgs = new String[]{
                    "%" + keyword + "%",
                    "%" + keyword + "%",
                    "%" + keyword + "%",
                    "%" + keyword + "%",
                    "%" + keyword + "%"
            };
        }

        Cursor cursor = readableDb.query(
                true,
                "contact_list",
                new String[]{"phone"},
                selection,
                selectionArgs,
                null,
                null,
                null,
                null
        );

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Adds each item whose im_id is not already stored, all in one transaction; items already
     * present are skipped, not updated. The set of ids is read once before the loop, so two new
     * items that share an im_id are both executed. An exception skips setTransactionSuccessful, so
     * the whole batch is rolled back.
     */
    public void insertOrUpdateMessages(List<UserItem> msgList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();


        try {
            // 查询已有的 id
            Set<String> existingIds = getExistingIds(db);

            String sql = "INSERT OR REPLACE INTO contact_list (user_id, avatar, name, realName, phone, address, password, data_json, im_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
            SQLiteStatement statement = db.compileStatement(sql);

            for (UserItem item : msgList) {
                // An item with a null im_id is skipped only if some stored row has a null im_id;
                // otherwise it is written with an empty im_id.
                if (!existingIds.contains(item.getIm_id())) {
                    // 清空之前的绑定
                    statement.clearBindings();

                    // 绑定空安全处理，确保不会绑定 null 值
                    statement.bindString(1, item.getId() != null ? item.getId() : "");
                    statement.bindString(2, item.getAvatar() != null ? item.getAvatar() : "");
                    statement.bindString(3, item.getName() != null ? item.getName() : "");
                    statement.bindString(4, item.getRealName() != null ? item.getRealName() : "");
                    statement.bindString(5, item.getPhone() != null ? item.getPhone() : "");
                    statement.bindString(6, item.getAddress() != null ? item.getAddress() : "");
                    statement.bindString(7, item.getPassword() != null ? item.getPassword() : "");
                    statement.bindString(8, item.getDataJson() != null ? item.getDataJson() : "");
                    statement.bindString(9, item.getIm_id() != null ? item.getIm_id() : "");
                    statement.execute();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // Runs even on failure; both cached fields are cleared so later calls fetch a handle
            // again instead of using the closed one.
            db.endTransaction();
            db.close();
            writeableDb = null;
            readableDb = null;
        }
    }

    /**
     * Collects the im_id column of every row as strings. An empty table gives an empty set.
     */
    private Set<String> getExistingIds(SQLiteDatabase db) {
        Set<String> existingIds = new HashSet<>();
        Cursor cursor = db.query("contact_list", new String[]{"im_id"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            existingIds.add(cursor.getString(cursor.getColumnIndexOrThrow("im_id")));
        }
        cursor.close();
        return existingIds;
    }


    /**
     * Deletes by the table's own row id column, not by user_id or im_id, and returns the number of
     * rows removed, which is 0 if none matched.
     */
    public int deleteMessage(String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String selection = "id = ?";
        String[] selectionArgs = {String.valueOf(id)};
        int rowsDeleted = db.delete("contact_list", selection, selectionArgs);
        db.close();
        writeableDb = null;
        readableDb = null;
        return rowsDeleted;
    }


}
