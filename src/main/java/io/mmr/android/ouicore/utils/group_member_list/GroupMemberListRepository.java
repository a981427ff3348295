/*
 * Stores each group's member list in group_member_list, one row per member holding the groupID,
 * the userID and the whole GroupMembersInfo serialized as JSON by a shared Gson.
 * replaceGroupMembers swaps a group's members atomically, getGroupMembers deserializes them back
 * in id order, and deleteGroupMember removes one member. Every call fetches its database handle
 * from the helper rather than caching it in a field.
 */
package io.mmr.android.ouicore.utils.group_member_list;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import io.mmr.android.ouicore.entity.GroupMembersInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListRepository {

    private static GroupMemberListRepository instance;
    private final GroupMemberListDatabaseHelper dbHelper;
    private final Gson gson = new Gson();

    private GroupMemberListRepository(Context context) {
        dbHelper = new GroupMemberListDatabaseHelper(context);
    }

    public static synchronized GroupMemberListRepository getInstance(Context context) {
        if (instance == null) {
            instance = new GroupMemberListRepository(context);
        }
        return instance;
    }

    /**
     * Replaces one group's stored members with the provided list.
     */
    public void replaceGroupMembers(String groupID, List<GroupMembersInfo> membersList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Deleting first inside the transaction leaves the group with exactly the new list, or
            // with its old rows if an exception occurs before setTransactionSuccessful; a null
            // list just clears the group.
            db.delete("group_member_list", "groupID = ?", new String[]{groupID});
            if (membersList != null) {
                for (GroupMembersInfo member : membersList) {
                    // Members that are null or lack a userID are skipped, since rows are
                    // identified by groupID and userID.
                    if (member == null || isEmpty(member.getUserID())) continue;
                    ContentValues values = new ContentValues();
                    values.put("groupID", groupID);
                    values.put("userID", member.getUserID());
                    values.put("dataJson", gson.toJson(member));
                    // CONFLICT_REPLACE makes a row that violates a table constraint replace the
                    // existing row rather than fail the batch.
                    db.insertWithOnConflict("group_member_list", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<GroupMembersInfo> getGroupMembers(String groupID) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<GroupMembersInfo> membersList = new ArrayList<>();
        Cursor cursor = db.query(
                "group_member_list",
                new String[]{"dataJson"},
                "groupID = ?",
                new String[]{groupID},
                null,
                null,
                "id ASC"
        );
        try {
            while (cursor.moveToNext()) {
                String dataJson = cursor.getString(cursor.getColumnIndexOrThrow("dataJson"));
                GroupMembersInfo info = gson.fromJson(dataJson, GroupMembersInfo.class);
                // Gson can return null for a null or empty stored string; such rows are left out.
                if (info != null) {
                    membersList.add(info);
                }
            }
        } finally {
            cursor.close();
        }
        return membersList;
    }

    public void deleteGroupMember(String groupID, String userID) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Both keys must match, so the same user's rows in other groups are kept.
        db.delete("group_member_list", "groupID = ? AND userID = ?", new String[]{groupID, userID});
    }

    private boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
