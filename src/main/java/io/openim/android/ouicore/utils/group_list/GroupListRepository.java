/*
 * Caches group records in the local group_list SQLite table through a process-wide singleton. Each
 * group is stored twice: once as a few plain columns and once as a full Gson dump in dataJson.
 * insertOrUpdateGroup upserts a group. getGroupList rebuilds groups from dataJson alone, while
 * getGroupById decodes dataJson and then overlays the plain columns on top. Database handles are
 * opened lazily, cached in fields and kept open for the life of the instance.
 */
package io.openim.android.ouicore.utils.group_list;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import io.openim.android.sdk.models.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public  class GroupListRepository {
    private static GroupListRepository instance;
    /**
     * Static and set by the constructor, which getInstance runs only once, so the first Context
     * passed in decides which helper every later call uses.
     */
    private static GroupListDatabaseHelper dbHelper;

    /**
     * Filled on first use by each method's null check and reused afterwards; nothing in this class
     * closes either handle.
     */
    private SQLiteDatabase writeableDb =null;
    private SQLiteDatabase readableDb =null;


    private GroupListRepository(Context context) {
        dbHelper = new GroupListDatabaseHelper(context);
    }

    /**
     * Synchronized so two threads cannot both see a null instance and build two helpers; on later
     * calls the context argument is ignored.
     */
    public static synchronized GroupListRepository getInstance(Context context) {
        if (instance == null) {
            instance = new GroupListRepository(context);
        }
        return instance;
    }

    /**
     * Upserts by groupID. The lookup decides between update and insert, and only its first match
     * is used. The return value is the existing row's id, or for a new row the rowid from insert,
     * which is -1 if the insert fails.
     */
    public long insertOrUpdateGroup(GroupInfo item) {

        if (writeableDb==null)
            writeableDb = dbHelper.getWritableDatabase();

        // 查询是否存在相同groupID的记录
        String[] projection = {"id"};
        String selection = "groupID = ?";
        String[] selectionArgs = {item.getGroupID()};
        Cursor cursor = writeableDb.query(
                "group_list", // 表名
                projection,   // 查询的列
                selection,    // 查询条件
                selectionArgs,// 查询条件参数
                null,         // 分组依据
                null,         // 过滤条件
                null          // 排序依据
        );
        Gson gson = new Gson();

        ContentValues values = new ContentValues();
        values.put("groupID", item.getGroupID());
        values.put("faceURL", item.getFaceURL());
        values.put("groupName", item.getGroupName());
        values.put("ownerUserID", item.getOwnerUserID());
        values.put("creatorUserID", item.getCreatorUserID());
        // The whole object goes into dataJson, which getGroupList decodes as-is; images is reset
        // to an empty string on every write, updates included.
        values.put("dataJson", gson.toJson(item));
        values.put("images", "");
        long newRowId;

        if (cursor.moveToFirst()) {
            // 如果存在相同groupID的记录，按其id执行更新操作
            newRowId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            String updateSelection = "id = ?";
            String[] updateSelectionArgs = {String.valueOf(newRowId)};

            writeableDb.update(
                    "group_list",
                    values,
                    updateSelection,
                    updateSelectionArgs
            );

        } else {
            // 如果不存在相同groupID的记录，执行插入操作
            newRowId = writeableDb.insert("group_list", null, values);
        }

        // Closed only after the write, because the existing row's id is read from this cursor.
        cursor.close();

        return newRowId;
    }




    // 查询所有群组
    public List<GroupInfo> getGroupList() {

        if (readableDb==null)
            readableDb = dbHelper.getReadableDatabase();

        String[] projection = {"id", "groupID", "faceURL", "groupName", "ownerUserID","creatorUserID","dataJson","images" };
        // An empty selection adds no where clause, so every row comes back, unordered and
        // unlimited.
        String selection = "";
        String[] selectionArgs = null;
        String sortOrder = null;

        Cursor cursor = readableDb.query(
                "group_list",        // 表名
                projection,   // 要查询的列
                selection,    // 查询条件
                selectionArgs,// 查询条件参数
                null,         // 分组依据
                null,         // 过滤条件
                sortOrder     // 排序依据
        );
        Gson gson = new Gson();

        List<GroupInfo> groupInfoList = new ArrayList<>();
        while (cursor.moveToNext()) {

            // Only dataJson is decoded here, so a faceURL changed by updateFaceUrlByGroupId, which
            // touches the column alone, still shows its old value in this list.
            String dataJson = cursor.getString(cursor.getColumnIndexOrThrow("dataJson"));
            GroupInfo groupInfo = gson.fromJson(dataJson, GroupInfo.class);
            groupInfoList.add(groupInfo);
        }
        cursor.close();

        return groupInfoList;
    }

    /**
     * Returns null when no row has this groupID. Otherwise the first row's dataJson is decoded and
     * the stored column values overwrite the matching fields, so a column-only edit such as a new
     * faceURL wins over the JSON copy.
     */
    public GroupInfo getGroupById(String groupID) {
        if (writeableDb==null)
            writeableDb = dbHelper.getWritableDatabase();
        String[] projection = {"id", "groupID", "faceURL", "groupName", "ownerUserID","creatorUserID","dataJson","images"};
        String selection = "groupID = ?";
        String[] selectionArgs = {groupID};
        Cursor cursor = writeableDb.query(
                "group_list",        // 表名
                projection,   // 要查询的列
                selection,    // 查询条件
                selectionArgs,// 查询条件参数
                null,         // 分组依据
                null,         // 过滤条件
                null     // 排序依据
        );
        Gson gson = new Gson();

        GroupInfo groupInfo = null;
        if (cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            String _groupID = cursor.getString(cursor.getColumnIndexOrThrow("groupID"));
            String faceURL = cursor.getString(cursor.getColumnIndexOrThrow("faceURL"));
            String groupName = cursor.getString(cursor.getColumnIndexOrThrow("groupName"));
            String ownerUserID = cursor.getString(cursor.getColumnIndexOrThrow("ownerUserID"));
            String creatorUserID = cursor.getString(cursor.getColumnIndexOrThrow("creatorUserID"));
            String dataJson = cursor.getString(cursor.getColumnIndexOrThrow("dataJson"));
            String images = cursor.getString(cursor.getColumnIndexOrThrow("images"));

            groupInfo = gson.fromJson(dataJson, GroupInfo.class);
            groupInfo.setGroupID(_groupID);
            groupInfo.setGroupID(_groupID);
            groupInfo.setFaceURL(faceURL);
            groupInfo.setGroupName(groupName);
            groupInfo.setOwnerUserID(ownerUserID);
            groupInfo.setCreatorUserID(creatorUserID);

        }
        cursor.close();

        return groupInfo;
    }


    /**
     * Changes only the faceURL column of rows with this groupID, leaving dataJson as it was, and
     * returns how many rows matched (0 if none).
     */
    public int updateFaceUrlByGroupId( String groupID,String faceUrl) {

        if (writeableDb==null)
            writeableDb = dbHelper.getWritableDatabase();

        String selection = "groupID = ?";
        String[] selectionArgs = {groupID};
        ContentValues values = new ContentValues();
        values.put("faceURL", faceUrl);
        int count = writeableDb.update(
                "group_list",
                values,
                selection,
                selectionArgs
        );

        return count;
    }

    // 检查表是否为空
    public boolean isTableEmpty() {

        if (readableDb==null)
            readableDb = dbHelper.getReadableDatabase();

        Cursor cursor = readableDb.rawQuery("SELECT COUNT(*) FROM group_list", null);
        boolean isEmpty = true;
        if (cursor.moveToFirst()) {
            isEmpty = cursor.getInt(0) == 0;
        }
        cursor.close();
        return isEmpty;
    }


    // 删除
    public int deleteMessage(String id) {
        // 不关闭数据库：该实例与缓存的writeableDb/readableDb是同一个对象
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String selection = "id = ?";
        String[] selectionArgs = { String.valueOf(id) };
        // Matches the table's id column, the value insertOrUpdateGroup returns, not a groupID;
        // returns the number of rows removed.
        int deletedRows = db.delete("group_list", selection, selectionArgs);
        return deletedRows;
    }

}
