/*
 * Decides whether an IM message should trigger a group info sync and returns its group id. The
 * type checked is the message's content type; when that is not a sync type, the type parsed from
 * the custom element's data is used instead, with a fallback to the content type when the data is
 * missing or parses to 0. A message syncs only when that type is a sync type and it carries a
 * non-empty group id.
 */
package io.mmr.android.ouicore.vm;

import io.mmr.android.ouicore.im.CustomMessagePayload;
import io.mmr.android.ouicore.im.model.Message;

/**
 * Detects group info sync messages, either by the message content type or by the type
 * carried in a custom element payload.
 */
public final class WukongGroupMemberChangeMessage {

    private WukongGroupMemberChangeMessage() {
    }

    public static boolean shouldSync(Message message) {
        if (message == null || !isGroupInfoSyncMessage(effectiveContentType(message))) {
            return false;
        }
        // A sync-type message without a group id is rejected, since there is no group to sync.
        return !isEmpty(message.getGroupID());
    }

    public static String groupId(Message message) {
        // Gives "" rather than null for a null message or a missing id.
        return message == null ? "" : nullToEmpty(message.getGroupID());
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    private static int effectiveContentType(Message message) {
        int contentType = message.getContentType();
        if (isGroupInfoSyncMessage(contentType)) {
            return contentType;
        }

        if (message.getCustomElem() == null || isEmpty(message.getCustomElem().getData())) {
            return contentType;
        }

        int payloadType = CustomMessagePayload.parse(message.getCustomElem().getData()).type();
        // A payload type of 0 counts as absent; for example, content type 1 with payload type 0
        // yields 1, which is not a sync type.
        return payloadType == 0 ? contentType : payloadType;
    }

    // Content types that trigger a group info sync
    private static boolean isGroupInfoSyncMessage(int contentType) {
        return contentType == 1002
                || contentType == 10104;
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
