/*
 * Builds fresh conversation objects field by field, so the copy's own objects can be edited
 * without touching the source's. A MsgConversation is rebuilt from either its ConversationInfo or
 * its MmrConversation. An MmrConversation copies its channel and latest message, and the message
 * copies its own channel in turn. Plain fields and the references they hold are assigned, not
 * cloned.
 */
package io.mmr.android.ouicore.vm;

import io.mmr.android.ouicore.entity.MsgConversation;
import io.mmr.android.ouicore.im.model.ConversationInfo;
import io.mmr.android.ouicore.im.provider.model.MmrChannel;
import io.mmr.android.ouicore.im.provider.model.MmrConversation;
import io.mmr.android.ouicore.im.provider.model.MmrMessage;

import java.util.ArrayList;
import java.util.List;

final class ConversationMutationHelper {

    private ConversationMutationHelper() {}

    /**
     * Always returns a new, non-null list; a null source gives an empty list, and null entries
     * stay null because copy(MsgConversation) returns null for them.
     */
    static List<MsgConversation> deepCopy(List<MsgConversation> source) {
        List<MsgConversation> result = new ArrayList<>();
        if (source == null) {
            return result;
        }
        for (MsgConversation item : source) {
            result.add(copy(item));
        }
        return result;
    }

    static MsgConversation copy(MsgConversation source) {
        if (source == null) {
            return null;
        }
        MsgConversation copy;
        // conversationInfo wins when both are set, so in that case the copy carries no
        // MmrConversation at all.
        if (source.conversationInfo != null) {
            copy = new MsgConversation(null, copy(source.conversationInfo));
        } else if (source.mmrConversation != null) {
            copy = new MsgConversation(copy(source.mmrConversation));
        } else {
            // With neither source object present, the copy is built from four empty strings.
            copy = new MsgConversation("", "", "", "");
        }
        // These three values are assigned, not copied, so any object they refer to is shared
        // between source and copy.
        copy.lastMsg = source.lastMsg;
        copy.lastCheckTime = source.lastCheckTime;
        copy.notificationMsg = source.notificationMsg;
        return copy;
    }

    static ConversationInfo copy(ConversationInfo source) {
        if (source == null) {
            return null;
        }
        // Only the setters listed here are carried over; any other property keeps whatever a new
        // ConversationInfo starts with.
        ConversationInfo copy = new ConversationInfo();
        copy.setConversationID(source.getConversationID());
        copy.setUserID(source.getUserID());
        copy.setGroupID(source.getGroupID());
        copy.setShowName(source.getShowName());
        copy.setLatestMsg(source.getLatestMsg());
        copy.setUnreadCount(source.getUnreadCount());
        copy.setFaceURL(source.getFaceURL());
        copy.setLatestMsgSendTime(source.getLatestMsgSendTime());
        copy.setEx(source.getEx());
        copy.setConversationType(source.getConversationType());
        copy.setGroupAtType(source.getGroupAtType());
        copy.setRecvMsgOpt(source.getRecvMsgOpt());
        copy.setPinned(source.isPinned());
        copy.setDraftTextTime(source.getDraftTextTime());
        copy.setPrivateChat(source.isPrivateChat());
        copy.setBurnDuration(source.getBurnDuration());
        return copy;
    }

    private static MmrConversation copy(MmrConversation source) {
        if (source == null) {
            return null;
        }
        MmrConversation copy = new MmrConversation();
        // Channel and latest message are copied through the overloads below, so the copy shares
        // neither object with the source.
        copy.channel = copy(source.channel);
        copy.latestMessage = copy(source.latestMessage);
        copy.unreadCount = source.unreadCount;
        copy.lastMessageTimestamp = source.lastMessageTimestamp;
        copy.pinned = source.pinned;
        copy.muted = source.muted;
        return copy;
    }

    private static MmrChannel copy(MmrChannel source) {
        if (source == null) {
            return null;
        }
        MmrChannel copy = new MmrChannel();
        copy.channelId = source.channelId;
        copy.channelType = source.channelType;
        copy.displayName = source.displayName;
        copy.avatar = source.avatar;
        copy.pinned = source.pinned;
        copy.muted = source.muted;
        return copy;
    }

    /**
     * The message gets its own channel copy; if the source conversation and its latest message
     * shared one channel object, the copy holds two separate ones.
     */
    private static MmrMessage copy(MmrMessage source) {
        if (source == null) {
            return null;
        }
        MmrMessage copy = new MmrMessage();
        copy.clientMsgNo = source.clientMsgNo;
        copy.messageId = source.messageId;
        copy.channel = copy(source.channel);
        copy.senderId = source.senderId;
        copy.receiverId = source.receiverId;
        copy.direction = source.direction;
        copy.contentType = source.contentType;
        copy.content = source.content;
        copy.bodyJson = source.bodyJson;
        copy.timestamp = source.timestamp;
        copy.sendStatus = source.sendStatus;
        copy.read = source.read;
        return copy;
    }
}
