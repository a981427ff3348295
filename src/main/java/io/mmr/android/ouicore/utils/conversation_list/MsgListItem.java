/*
 * Holds one conversation row as plain strings; the constructor fills it from the table's columns,
 * and the row id, message key and last check time are set afterwards.
 */
package io.mmr.android.ouicore.utils.conversation_list;

/**
 * One row of the msg_list table: a conversation with its latest message. Every value is text, as
 * the table keeps it; messageId is the row's key (Common.getConversationMessageId).
 */
public class MsgListItem {

    /**
     * id and messageId are written only through their setters and have no getters in this class.
     */
    private long id;
    private String messageId;
    private String userId;
    private String groupId;
    private String name;
    private String lastMsg;
    /**
     * unreadCount is text like every field here, so a caller that needs a number must parse it,
     * and null stays null.
     */
    private String unreadCount;
    private String avatar;
    private String timestamp;
    private String type;
    private String dataJson;
    private String conversationType;
    private String pined;
    private String serverMsgId;
    /**
     * lastCheckTime is not set by the constructor and stays null until setLastCheckTime is called.
     */
    private String lastCheckTime;

    /**
     * All twelve parameters are Strings, so passing them in another order still compiles; callers
     * must follow this exact order.
     */
    public MsgListItem(String userId, String groupId, String name, String lastMsg, String unreadCount,
                       String avatar, String timestamp, String type, String dataJson, String conversationType,
                       String pined, String serverMsgId) {
        this.userId = userId;
        this.groupId = groupId;
        this.name = name;
        this.lastMsg = lastMsg;
        this.unreadCount = unreadCount;
        this.avatar = avatar;
        this.timestamp = timestamp;
        this.type = type;
        this.dataJson = dataJson;
        this.conversationType = conversationType;
        // pined is kept as given, and this class never interprets it.
        this.pined = pined;
        this.serverMsgId = serverMsgId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getUserId() {
        return userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getDataJson() {
        return dataJson;
    }

    public String getConversationType() {
        return conversationType;
    }

    public String getPined() {
        return pined;
    }

    public String getServerMsgId() {
        return serverMsgId;
    }

    public String getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }
}
