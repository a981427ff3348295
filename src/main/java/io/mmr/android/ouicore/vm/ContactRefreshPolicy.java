/*
 * Pure rules for deciding whether contacts must be synced again and whether an empty first page
 * may keep the contacts already shown.
 */
package io.mmr.android.ouicore.vm;

final class ContactRefreshPolicy {
    private ContactRefreshPolicy() {
    }

    static boolean shouldRefresh(boolean force, ContactSyncState state) {
        return force || state == null || !state.isCompleted();
    }

    static boolean shouldPreserveExistingContacts(
            int requestPage,
            boolean hasExistingContacts,
            int firstPageCount,
            boolean force) {
        // Keeps existing contacts only when an unforced request for page 1 returns zero items.
        return requestPage == 1 && hasExistingContacts && firstPageCount == 0 && !force;
    }
}
