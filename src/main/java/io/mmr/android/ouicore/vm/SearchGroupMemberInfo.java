/*
 * Mutable bean for one group member search result, filled field by field through its setters.
 */
package io.mmr.android.ouicore.vm;

/**
 * A group member row of the search results.
 */
public class SearchGroupMemberInfo {
    private String userID;
    private String nickname;
    private String faceURL;
    private int roleLevel;
    /**
     * joinTime and muteEndTime are longs and, like roleLevel, stay 0 until their setter runs.
     */
    private long joinTime;
    private long muteEndTime;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setFaceURL(String faceURL) {
        this.faceURL = faceURL;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setMuteEndTime(long muteEndTime) {
        this.muteEndTime = muteEndTime;
    }
}
