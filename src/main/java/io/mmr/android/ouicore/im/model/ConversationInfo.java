/*
 * Mutable bean with a getter and setter for each field. IMUtil reads it in two ways: pinned and
 * the two time fields decide the list order, and groupAtType chooses the mention tag in front of
 * the preview. Nothing in this class keeps those fields consistent with latestMsg.
 */
package io.mmr.android.ouicore.im.model;

/**
 * A conversation as the app shows and stores it. conversationType 1 is a single chat (userID), 3 a
 * group (groupID); latestMsg is the latest Message as JSON; recvMsgOpt 1 mutes it; ex holds the
 * time (ms) the user last looked at it; burnDuration is the burn-after-reading time in seconds.
 */
public class ConversationInfo {

    private String conversationID;
    private int conversationType;
    private String userID;
    private String groupID;
    private String showName;
    private String faceURL;
    private int recvMsgOpt;
    private long unreadCount;
    /**
     * IMUtil.getPrefixTag compares this with the GroupAtType constants; any value other than
     * AT_ME, AT_ALL_AT_ME or AT_ALL adds no tag.
     */
    private int groupAtType;
    private String latestMsg;
    /**
     * IMUtil.simpleComparator sorts by the larger of this and draftTextTime, newest first.
     */
    private long latestMsgSendTime;
    /**
     * Defaults to 0, which is never later than a positive message time, so without a draft the
     * message time alone decides the order.
     */
    private long draftTextTime;
    /**
     * Pinned conversations sort ahead of all unpinned ones, regardless of time.
     */
    private boolean pinned;
    private boolean privateChat;
    /**
     * This is in seconds while ex is in milliseconds, so convert before comparing them.
     */
    private int burnDuration;
    /**
     * The time is stored as a string, so it must be parsed before use and written back as text.
     */
    private String ex;

    public String getConversationID() {
        return conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getFaceURL() {
        return faceURL;
    }

    public void setFaceURL(String faceURL) {
        this.faceURL = faceURL;
    }

    public int getRecvMsgOpt() {
        return recvMsgOpt;
    }

    public void setRecvMsgOpt(int recvMsgOpt) {
        this.recvMsgOpt = recvMsgOpt;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getGroupAtType() {
        return groupAtType;
    }

    public void setGroupAtType(int groupAtType) {
        this.groupAtType = groupAtType;
    }

    public String getLatestMsg() {
        return latestMsg;
    }

    public void setLatestMsg(String latestMsg) {
        this.latestMsg = latestMsg;
    }

    public long getLatestMsgSendTime() {
        return latestMsgSendTime;
    }

    public void setLatestMsgSendTime(long latestMsgSendTime) {
        this.latestMsgSendTime = latestMsgSendTime;
    }

    public long getDraftTextTime() {
        return draftTextTime;
    }

    public void setDraftTextTime(long draftTextTime) {
        this.draftTextTime = draftTextTime;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isPrivateChat() {
        return privateChat;
    }

    public void setPrivateChat(boolean privateChat) {
        this.privateChat = privateChat;
    }

    public int getBurnDuration() {
        return burnDuration;
    }

    public void setBurnDuration(int burnDuration) {
        this.burnDuration = burnDuration;
    }

    public String getEx() {
        return ex;
    }

    public void setEx(String ex) {
        this.ex = ex;
    }
}
