/*
 * Sets how a group message's sender is shown by looking the sender up in the group member list by
 * user id. A member's nickname and avatar replace the message's values only when they are
 * non-empty. If the nickname is still missing, the sender id is used in its place.
 */
package io.mmr.android.ouiconversation.vm;

import io.mmr.android.ouicore.entity.GroupMembersInfo;
import io.mmr.android.ouicore.im.model.Message;

import java.util.List;

final class MessageSenderDisplayResolver {

    private MessageSenderDisplayResolver() {
    }

    static void applyGroupSenderInfo(Message message, List<GroupMembersInfo> members) {
        if (message == null || isEmpty(message.getSendID())) {
            return;
        }
        // The lookup is a linear scan that returns the first member with that id, so a later
        // duplicate entry is never used.
        GroupMembersInfo sender = findMember(message.getSendID(), members);
        if (sender != null) {
            if (!isEmpty(sender.getNickname())) {
                message.setSenderNickname(sender.getNickname());
            }
            if (!isEmpty(sender.getFaceURL())) {
                message.setSenderFaceUrl(sender.getFaceURL());
            }
        }
        // Fall back to the sender id when no usable nickname is known.
        if (isEmpty(message.getSenderNickname()) || "null".equalsIgnoreCase(message.getSenderNickname())) {
            // The literal text "null" in any case, such as "NULL", also counts as missing; so
            // sender "u1" with no member entry and nickname "null" is shown as "u1".
            message.setSenderNickname(message.getSendID());
        }
    }

    private static GroupMembersInfo findMember(String userId, List<GroupMembersInfo> members) {
        if (members == null || members.isEmpty()) {
            return null;
        }
        for (GroupMembersInfo member : members) {
            if (member != null && userId.equals(member.getUserID())) {
                return member;
            }
        }
        return null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
