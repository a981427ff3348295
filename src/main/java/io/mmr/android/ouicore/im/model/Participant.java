/*
 * Holds a participant's id, nickname and face URL. Each setter also copies its value into the
 * embedded GroupMembersInfo, so both views show the same values.
 */
package io.mmr.android.ouicore.im.model;

import io.mmr.android.ouicore.entity.GroupMembersInfo;

public class Participant {

    private String userID;
    private String nickname;
    private String faceURL;
    /**
     * This starts as a new object and can never be set to null, so the setters can write into it
     * without a null check.
     */
    private GroupMembersInfo groupMemberInfo = new GroupMembersInfo();

    public String getUserID() {
        return userID;
    }

    /**
     * The value goes to the field and to whichever GroupMembersInfo is attached at the time of the
     * call.
     */
    public void setUserID(String userID) {
        this.userID = userID;
        groupMemberInfo.setUserID(userID);
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        groupMemberInfo.setNickname(nickname);
    }

    public String getFaceURL() {
        return faceURL;
    }

    public void setFaceURL(String faceURL) {
        this.faceURL = faceURL;
        groupMemberInfo.setFaceURL(faceURL);
    }

    public GroupMembersInfo getGroupMemberInfo() {
        return groupMemberInfo;
    }

    /**
     * Null is replaced with a fresh empty object. The userID, nickname and faceURL fields here are
     * not copied into the new object, so the two can differ until the setters are called again.
     */
    public void setGroupMemberInfo(GroupMembersInfo groupMemberInfo) {
        this.groupMemberInfo = groupMemberInfo == null ? new GroupMembersInfo() : groupMemberInfo;
    }
}
