/*
 * Opens the local SQLite file holding the conversation list and defines its msg_list table, keyed
 * by an autoincrement id with message_id kept unique. Every field, timestamps and counts included,
 * is stored as TEXT, so readers must parse numbers themselves. A fresh install at version 2 runs
 * onCreate, which already has last_check_time; an older file runs onUpgrade instead, which adds
 * only that column.
 */
package io.mmr.android.ouicore.utils.conversation_list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ConversationListDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "msg_list.db";
    private static final int DATABASE_VERSION = 2;

    public ConversationListDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_USERS_TABLE =
                "CREATE TABLE IF NOT EXISTS msg_list (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "message_id TEXT UNIQUE, " +
                        "user_id TEXT, " +
                        "group_id TEXT, " +
                        "name TEXT, " +
                        "last_msg TEXT, " +
                        "unread_count TEXT, " +
                        "avatar TEXT, " +
                        "type TEXT, " +
                        "data_json TEXT, " +
                        "timestamp TEXT," +
                        "conversation_type TEXT," +
                        "on_top TEXT," +
                        "last_check_time TEXT," +
                        "server_msg_id TEXT" +
                        ")";
        db.execSQL(CREATE_USERS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only databases created at version 1 lack last_check_time, and their existing rows
        // receive the default '0' instead of NULL.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE msg_list ADD COLUMN last_check_time TEXT DEFAULT '0'");
        }
    }
}
