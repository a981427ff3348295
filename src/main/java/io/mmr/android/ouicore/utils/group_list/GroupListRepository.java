/*
 * Reads and writes the group_list table through one process-wide instance that opens its database
 * handles lazily and keeps them in fields shared by every method. Writers go through
 * insertOrUpdateGroup, which replaceAllGroups calls inside its own transaction so a full refresh
 * lands completely or not at all. getGroupList and getGroupById rebuild GroupInfo objects through
 * groupInfoFromCursor. deleteMessage is the one method that closes the database, and it clears
 * both cached handles so later calls reopen it.
 */
package io.mmr.android.ouicore.utils.group_list;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.mmr.android.ouicore.entity.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupListRepository {

    /**
     * Created once by getInstance; the Context passed on later calls is ignored.
     */
    private static GroupListRepository instance;
    private static GroupListDatabaseHelper dbHelper;
    /**
     * Cached handles, null until a method first needs them and reset to null by deleteMessage.
     */
    private SQLiteDatabase writeableDb = null;
    private SQLiteDatabase readableDb = null;

    private GroupListRepository(Context context) {
        dbHelper = new GroupListDatabaseHelper(context);
    }

    public static synchronized GroupListRepository getInstance(Context context) {
        if (instance == null) {
            instance = new GroupListRepository(context);
        }
        return instance;
    }

    /**
     * Deletes all locally cached group rows.
     */
    public void clearAllData() {
        if (writeableDb == null) {
            writeableDb = dbHelper.getWritableDatabase();
        }
        writeableDb.delete("group_list", null, null);
    }

    /**
     * Replaces all local group rows with the provided list.
     */
    public void replaceAllGroups(List<GroupInfo> groupList) {
        if (writeableDb == null) {
            writeableDb = dbHelper.getWritableDatabase();
        }
        // insertOrUpdateGroup reuses this same writeableDb handle, so its queries and writes join
        // this transaction; an exception before setTransactionSuccessful rolls back the delete
        // too, leaving the old rows in place.
        writeableDb.beginTransaction();
        try {
            writeableDb.delete("group_list", null, null);
            // A null list simply leaves the table empty.
            if (groupList != null) {
                for (GroupInfo info : groupList) {
                    insertOrUpdateGroup(info);
                }
            }
            writeableDb.setTransactionSuccessful();
        } finally {
            writeableDb.endTransaction();
        }
    }

    /**
     * Updates every row whose groupID matches, or inserts a new row if none does; returns the
     * first matching row's id on update, or the id from insert, which is -1 if the insert fails.
     */
    public long insertOrUpdateGroup(GroupInfo groupInfo) {
        if (writeableDb == null) {
            writeableDb = dbHelper.getWritableDatabase();
        }

        String[] projection = {"id"};
        String selection = "groupID = ?";
        String[] selectionArgs = {groupInfo.getGroupID()};

        Cursor cursor = writeableDb.query("group_list", projection, selection, selectionArgs, null, null, null);

        ContentValues contentValues = new ContentValues();
        contentValues.put("groupID", groupInfo.getGroupID());
        contentValues.put("faceURL", groupInfo.getFaceURL());
        contentValues.put("groupName", groupInfo.getGroupName());
        contentValues.put("ownerUserID", groupInfo.getOwnerUserID());
        contentValues.put("creatorUserID", groupInfo.getCreatorUserID());
        contentValues.put("imSource", groupInfo.getImSource());
        // dataJson and images are reset to empty strings on every write, so any earlier value in
        // those columns is lost.
        contentValues.put("dataJson", "");
        contentValues.put("images", "");

        long result;

        // The lookup only decides between update and insert; the update reuses the groupID filter,
        // so duplicates sharing a groupID are all rewritten.
        if (cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            long existingId = cursor.getLong(idIndex);
            String[] selectionArgsForUpdate = {groupInfo.getGroupID()};
            writeableDb.update("group_list", contentValues, selection, selectionArgsForUpdate);
            result = existingId;
        } else {
            result = writeableDb.insert("group_list", null, contentValues);
        }
        cursor.close();
        return result;
    }

    public List<GroupInfo> getGroupList() {
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }

        String[] projection = {"id", "groupID", "faceURL", "groupName", "ownerUserID", "creatorUserID", "imSource", "images"};
        // An empty selection and no sort order return every row in whatever order SQLite yields;
        // an empty table gives an empty list.
        String selection = "";
        String[] selectionArgs = null;
        String sortOrder = null;

        Cursor cursor = readableDb.query("group_list", projection, selection, selectionArgs, null, null, sortOrder);
        List<GroupInfo> usersList = new ArrayList<>();

        while (cursor.moveToNext()) {

            usersList.add(groupInfoFromCursor(cursor));
        }
        cursor.close();
        return usersList;
    }

    public GroupInfo getGroupById(String groupID) {
        if (writeableDb == null) {
            writeableDb = dbHelper.getWritableDatabase();
        }
        String[] projection = {"id", "groupID", "faceURL", "groupName", "ownerUserID", "creatorUserID", "imSource", "images"};
        String selection = "groupID = ?";
        String[] selectionArgs = {groupID};

        // Ordering by id descending makes the most recently inserted row win when several share
        // the groupID; no match returns null.
        Cursor cursor = writeableDb.query("group_list", projection, selection, selectionArgs, null, null, "id DESC");

        GroupInfo groupInfo = null;
        if (cursor.moveToFirst()) {
            groupInfo = groupInfoFromCursor(cursor);
        }
        cursor.close();

        return groupInfo;
    }

    /**
     * Reads the six group columns by name, so any cursor passed in must project them or
     * getColumnIndexOrThrow throws.
     */
    private GroupInfo groupInfoFromCursor(Cursor cursor) {
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setGroupID(cursor.getString(cursor.getColumnIndexOrThrow("groupID")));
        groupInfo.setFaceURL(cursor.getString(cursor.getColumnIndexOrThrow("faceURL")));
        groupInfo.setGroupName(cursor.getString(cursor.getColumnIndexOrThrow("groupName")));
        groupInfo.setOwnerUserID(cursor.getString(cursor.getColumnIndexOrThrow("ownerUserID")));
        groupInfo.setCreatorUserID(cursor.getString(cursor.getColumnIndexOrThrow("creatorUserID")));
        groupInfo.setImSource(cursor.getString(cursor.getColumnIndexOrThrow("imSource")));
        return groupInfo;
    }

    /**
     * Updates the faceURL for the given groupId.
     *
     * @param groupId       The group ID
     * @param newFaceUrl    The new faceURL to set
     * @return              The number of rows updated
     */
    public int updateFaceUrlByGroupId(String groupId, String newFaceUrl) {
        if (writeableDb == null) {
            writeableDb = dbHelper.getWritableDatabase();
        }
        String selection = "groupID = ?";
        String[] selectionArgs = {groupId};
        ContentValues contentValues = new ContentValues();
        contentValues.put("faceURL", newFaceUrl);
        // Returns 0 when no row has that groupId; nothing is inserted.
        return writeableDb.update("group_list", contentValues, selection, selectionArgs);
    }

    public boolean isTableEmpty() {
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }

        String query = "SELECT COUNT(*) FROM group_list";
        Cursor cursor = readableDb.rawQuery(query, null);
        boolean isEmpty = true;

        // COUNT(*) yields one row holding the total, so the table counts as empty exactly when
        // that total is 0.
        if (cursor.moveToFirst()) {
            int count = cursor.getInt(0);
            isEmpty = (count == 0);
        }

        cursor.close();
        return isEmpty;
    }

    public int deleteMessage(String messageId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Matches the autoincrement id column, not groupID, so callers pass the row id as text.
        String selection = "id = ?";
        String[] selectionArgs = {String.valueOf(messageId)};
        int rowsDeleted = db.delete("group_list", selection, selectionArgs);
        // Closing the database invalidates the cached handles; clearing both fields makes the next
        // call ask the helper for a new handle instead of using the closed one.
        db.close();
        writeableDb = null;
        readableDb = null;
        return rowsDeleted;
    }
}
