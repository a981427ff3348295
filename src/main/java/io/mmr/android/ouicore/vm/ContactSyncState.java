/*
 * Holds the saved progress of a contact sync as a status word and the next page to fetch, and
 * reads or writes it through SharedPreferences under two keys. The factory methods build one value
 * per status. from() rebuilds a value from stored keys, and saveTo() stores it. A null preferences
 * object gives the empty state on read and does nothing on write.
 */
package io.mmr.android.ouicore.vm;

import android.content.SharedPreferences;

final class ContactSyncState {

    static final String PREF_NAME = "contact_sync_state";
    private static final String KEY_STATUS = "status";
    private static final String KEY_NEXT_PAGE = "next_page";
    private static final String STATUS_NONE = "none";
    private static final String STATUS_SYNCING = "syncing";
    private static final String STATUS_COMPLETED = "completed";
    private static final String STATUS_FAILED = "failed";

    final String status;
    final int nextPage;

    private ContactSyncState(String status, int nextPage) {
        // Normalises input so stored or passed garbage can't escape: a null status becomes "none",
        // and nextPage is clamped to at least 1, so 0 or -5 both become 1.
        this.status = status == null ? STATUS_NONE : status;
        this.nextPage = Math.max(1, nextPage);
    }

    static ContactSyncState empty() {
        return new ContactSyncState(STATUS_NONE, 1);
    }

    static ContactSyncState syncing(int nextPage) {
        return new ContactSyncState(STATUS_SYNCING, nextPage);
    }

    static ContactSyncState completed(int nextPage) {
        return new ContactSyncState(STATUS_COMPLETED, nextPage);
    }

    static ContactSyncState failed(int nextPage) {
        return new ContactSyncState(STATUS_FAILED, nextPage);
    }

    static ContactSyncState from(SharedPreferences preferences) {
        if (preferences == null) {
            return empty();
        }
        return new ContactSyncState(
                preferences.getString(KEY_STATUS, STATUS_NONE),
                preferences.getInt(KEY_NEXT_PAGE, 1)
        );
    }

    boolean isCompleted() {
        return STATUS_COMPLETED.equals(status);
    }

    void saveTo(SharedPreferences preferences) {
        if (preferences == null) {
            return;
        }
        // Both keys go into one editor so they are written together; apply() commits in memory at
        // once and writes to disk in the background.
        preferences.edit()
                .putString(KEY_STATUS, status)
                .putInt(KEY_NEXT_PAGE, nextPage)
                .apply();
    }
}
