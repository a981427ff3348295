package io.mmr.android.ouicore.im.model;

/**
 * One user mentioned in an @ message, with the name shown for the mention.
 */
public class AtUserInfo {

    private String atUserID;
    private String groupNickname;

    public String getAtUserID() {
        return atUserID;
    }

    public void setAtUserID(String atUserID) {
        this.atUserID = atUserID;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }
}
