/*
 * Picks a display name for a user or a conversation by trying candidates in a fixed order, and
 * never returns null.
 */
package io.mmr.android.ouicore.utils;

import io.mmr.android.ouicore.entity.UserItem;

public class UserDisplayName {

    private UserDisplayName() {
    }

    public static String from(UserItem userItem, String fallback) {
        if (userItem == null) {
            return nullToEmpty(fallback);
        }

        // The order is real name, name, id, the caller's fallback, then phone; a value counts as
        // empty only when null or zero length, so a string of spaces is kept.
        String displayName = userItem.getRealName();
        if (isEmpty(displayName)) {
            displayName = userItem.getName();
        }
        if (isEmpty(displayName)) {
            displayName = userItem.getId();
        }
        if (isEmpty(displayName)) {
            displayName = fallback;
        }
        if (isEmpty(displayName)) {
            displayName = userItem.getPhone();
        }
        return nullToEmpty(displayName);
    }

    public static String fromConversation(String chatName, String fallback) {
        // A null or empty chat name, or the text "null" in any case with surrounding spaces, is
        // treated as absent.
        if (isEmpty(chatName) || "null".equalsIgnoreCase(chatName.trim())) {
            return nullToEmpty(fallback);
        }
        return chatName;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
