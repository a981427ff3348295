/*
 * Builds and patches ConversationInfo objects for a group conversation whose name changed.
 * toConversationInfo fills a fresh object with the group ID as both conversation and group ID, an
 * empty user ID and conversation type 3; the two-argument form supplies an empty message and
 * image, unread count "0" and the current time. updatedDataJson instead edits a conversation
 * already stored as JSON and returns the new JSON.
 */
package io.mmr.android.ouicore.utils.conversation_list;

import com.google.gson.Gson;

import io.mmr.android.ouicore.im.model.ConversationInfo;

public final class GroupConversationNameChange {

    private static final Gson GSON = new Gson();

    private GroupConversationNameChange() {
    }

    public static ConversationInfo toConversationInfo(String groupID, String name) {
        return toConversationInfo(groupID, name, "", "0", "", System.currentTimeMillis());
    }

    public static ConversationInfo toConversationInfo(
            String groupID,
            String name,
            String lastMsg,
            String unreadCount,
            String image,
            long timestamp
    ) {
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setConversationID(groupID);
        conversationInfo.setGroupID(groupID);
        conversationInfo.setUserID("");
        conversationInfo.setShowName(name);
        conversationInfo.setConversationType(3);
        conversationInfo.setLatestMsg(lastMsg);
        conversationInfo.setFaceURL(image);
        conversationInfo.setLatestMsgSendTime(timestamp);
        // A non-numeric or null unread count becomes 0 rather than failing the whole conversion.
        try {
            conversationInfo.setUnreadCount(Long.parseLong(unreadCount));
        } catch (Exception ignored) {
            conversationInfo.setUnreadCount(0L);
        }
        return conversationInfo;
    }

    public static String updatedDataJson(String dataJson, String name, String image, long timestamp) {
        ConversationInfo conversationInfo = null;
        try {
            conversationInfo = GSON.fromJson(dataJson, ConversationInfo.class);
        } catch (Exception ignored) {
        }
        // Unparseable or null JSON yields a new object, so the result still carries the name,
        // image and time.
        if (conversationInfo == null) {
            conversationInfo = new ConversationInfo();
        }
        conversationInfo.setShowName(name);
        // The name and time are always overwritten, but an empty or null image keeps the stored
        // face URL.
        if (image != null && image.length() > 0) {
            conversationInfo.setFaceURL(image);
        }
        conversationInfo.setLatestMsgSendTime(timestamp);
        return GSON.toJson(conversationInfo);
    }
}
