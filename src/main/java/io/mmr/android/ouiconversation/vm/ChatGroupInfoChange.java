/*
 * Decides whether a group-info update belongs to the current chat, and gives a group name for
 * display that is never null.
 */
package io.mmr.android.ouiconversation.vm;

import io.mmr.android.ouicore.entity.GroupInfo;

public final class ChatGroupInfoChange {

    private ChatGroupInfoChange() {
    }

    public static boolean shouldApply(String groupId, GroupInfo info) {
        // The length check keeps two empty ids from counting as a match.
        return groupId != null
            && groupId.length() > 0
            && info != null
            && info.getGroupID() != null
            && info.getGroupID().equals(groupId);
    }

    public static String displayName(GroupInfo info) {
        if (info == null || info.getGroupName() == null) {
            return "";
        }
        return info.getGroupName();
    }
}
