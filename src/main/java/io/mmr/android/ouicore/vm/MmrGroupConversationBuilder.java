/*
 * Builds a local conversation entry for a group that has just been created, from a GroupInfo and a
 * send time. fromCreatedGroup calls toConversationInfo, which calls
 * buildCreatedGroupSystemMessage, so all three share one group ID and one timestamp. The system
 * Message is serialized with Gson and stored as the conversation's latest message. That
 * ConversationInfo is serialized again as the MsgListItem's JSON payload. One fixed preview string
 * serves as both the list preview and the message's custom data.
 */
package io.mmr.android.ouicore.vm;

import com.google.gson.Gson;

import io.mmr.android.ouicore.entity.GroupInfo;
import io.mmr.android.ouicore.im.model.ConversationInfo;
import io.mmr.android.ouicore.im.model.CustomElem;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.utils.conversation_list.MsgListItem;

public class MmrGroupConversationBuilder {
    /**
     * Inserted into the custom JSON by string concatenation, so any replacement text must need no
     * JSON escaping.
     */
    private static final String CREATED_GROUP_PREVIEW = "\u4F60\u5DF2\u52A0\u5165\u7FA4\u804A";
    /**
     * One Gson instance is shared by every call; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    private MmrGroupConversationBuilder() {
    }

    /**
     * Conversation ID and group ID are both the group ID and the user ID is empty. The unread
     * count starts at 0. The latest message and its time come from the same sendTime.
     */
    public static ConversationInfo toConversationInfo(GroupInfo groupInfo, long sendTime) {
        ConversationInfo info = new ConversationInfo();
        info.setConversationID(groupInfo.getGroupID());
        info.setUserID("");
        info.setGroupID(groupInfo.getGroupID());
        info.setShowName(groupInfo.getGroupName());
        info.setFaceURL(groupInfo.getFaceURL());
        info.setConversationType(3);
        info.setLatestMsg(GSON.toJson(buildCreatedGroupSystemMessage(groupInfo, sendTime)));
        info.setLatestMsgSendTime(sendTime);
        info.setUnreadCount(0L);
        return info;
    }

    /**
     * The payload passed to the item is the full ConversationInfo as JSON. sendTime is written as
     * a decimal string for both the time and the last check time, e.g. 1700000000000 becomes
     * "1700000000000".
     */
    public static MsgListItem fromCreatedGroup(GroupInfo groupInfo, long sendTime) {
        ConversationInfo conversationInfo = toConversationInfo(groupInfo, sendTime);
        String groupInfoJson = GSON.toJson(conversationInfo);
        // Arguments are positional; the value 3 appears twice and matches the conversation type
        // set in toConversationInfo.
        MsgListItem item = new MsgListItem(
            "",
            groupInfo.getGroupID(),
            groupInfo.getGroupName(),
            CREATED_GROUP_PREVIEW,
            "0",
            groupInfo.getFaceURL(),
            String.valueOf(sendTime),
            String.valueOf(3),
            groupInfoJson,
            String.valueOf(3),
            "0",
            ""
        );
        item.setLastCheckTime(String.valueOf(sendTime));
        return item;
    }

    private static Message buildCreatedGroupSystemMessage(GroupInfo groupInfo, long sendTime) {
        Message message = new Message();
        // The ID is built from group ID and time, e.g. group g1 at 5000 gives
        // local_group_created_g1_5000, so repeated calls with the same inputs produce the same ID.
        message.setClientMsgID("local_group_created_" + groupInfo.getGroupID() + "_" + sendTime);
        message.setGroupID(groupInfo.getGroupID());
        message.setContentType(1001);
        message.setSessionType(3);
        message.setStatus(2);
        message.setSendTime(sendTime);
        message.setCreateTime(sendTime);
        message.setRead(true);
        CustomElem customElem = new CustomElem();
        customElem.setData("{\"type\":1001,\"content\":\"" + CREATED_GROUP_PREVIEW + "\"}");
        message.setCustomElem(customElem);
        return message;
    }
}
