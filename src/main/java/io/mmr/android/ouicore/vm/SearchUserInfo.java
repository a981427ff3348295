/*
 * Bean for a user, member or conversation row, with getters and setters for the identity fields.
 * Its static merge combines an older and a newer snapshot of the same user. merge keeps each new
 * value and falls back to the old one field by field. It uses pick for strings and a non-zero test
 * for numbers.
 */
package io.mmr.android.ouicore.vm;

/**
 * A user row of the search and contact lists, also stored as the contacts' dataJson; the field
 * names are the JSON keys.
 */
public class SearchUserInfo {
    private String userID;
    private String businessUserID;
    private String nickname;
    private String faceURL;
    private String phoneNumber;
    private String showName;
    private String conversationID;
    private int conversationType;
    private String groupID;
    private String groupName;
    private String latestMsg;
    private long latestMsgSendTime;
    private int unreadCount;
    private int roleLevel;
    private long joinTime;
    private long muteEndTime;
    private int lookMemberInfo;
    private int applyMemberFriend;

    /**
     * For the same user, a copy of n whose empty strings and zero numbers are filled from old.
     * Otherwise n, or old when n is null.
     */
    public static SearchUserInfo merge(SearchUserInfo old, SearchUserInfo n) {
        // A null update returns the old record itself, not a copy.
        if (n == null) {
            return old;
        }
        // Records of different users, or an old record without a userID, are never combined. The
        // new record wins whole, even where its fields are empty.
        if (old == null || old.userID == null || !old.userID.equals(n.userID)) {
            return n;
        }
        // Example: old nickname "Ann" and unreadCount 3, new nickname "" and unreadCount 0, give a
        // merged nickname "Ann" and unreadCount 3. Through merge, a new record can therefore never
        // clear a string or bring a number back to 0.
        SearchUserInfo merged = new SearchUserInfo();
        merged.userID = pick(n.userID, old.userID);
        merged.businessUserID = pick(n.businessUserID, old.businessUserID);
        merged.nickname = pick(n.nickname, old.nickname);
        merged.faceURL = pick(n.faceURL, old.faceURL);
        merged.phoneNumber = pick(n.phoneNumber, old.phoneNumber);
        merged.showName = pick(n.showName, old.showName);
        merged.conversationID = pick(n.conversationID, old.conversationID);
        merged.conversationType = n.conversationType != 0 ? n.conversationType : old.conversationType;
        merged.groupID = pick(n.groupID, old.groupID);
        merged.groupName = pick(n.groupName, old.groupName);
        merged.latestMsg = pick(n.latestMsg, old.latestMsg);
        merged.latestMsgSendTime = n.latestMsgSendTime != 0 ? n.latestMsgSendTime : old.latestMsgSendTime;
        merged.unreadCount = n.unreadCount != 0 ? n.unreadCount : old.unreadCount;
        merged.roleLevel = n.roleLevel != 0 ? n.roleLevel : old.roleLevel;
        merged.joinTime = n.joinTime != 0 ? n.joinTime : old.joinTime;
        merged.muteEndTime = n.muteEndTime != 0 ? n.muteEndTime : old.muteEndTime;
        merged.lookMemberInfo = n.lookMemberInfo != 0 ? n.lookMemberInfo : old.lookMemberInfo;
        merged.applyMemberFriend = n.applyMemberFriend != 0 ? n.applyMemberFriend : old.applyMemberFriend;
        return merged;
    }

    /**
     * Empty counts as missing, not only null, so an empty new string never replaces a filled old
     * one. When both are null or empty, the fallback is returned as it is.
     */
    private static String pick(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getBusinessUserID() {
        return businessUserID;
    }

    public void setBusinessUserID(String businessUserID) {
        this.businessUserID = businessUserID;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFaceURL() {
        return faceURL;
    }

    public void setFaceURL(String faceURL) {
        this.faceURL = faceURL;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
