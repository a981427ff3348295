/*
 * Holds one group with plain get/set pairs and no derived values. No code value is range-checked,
 * so an unknown status or verification code is stored as is. Setters keep references as given,
 * which matters for the members list, and related fields such as the notification text, its time
 * and its author are set one by one with nothing keeping them in step.
 */
package io.mmr.android.ouicore.entity;

import java.util.List;

/**
 * A group as the server sends it (fastjson and Gson read these property names). status 2 is "all muted"; needVerification 0 anyone may join, 1 invited members join directly, 2 verification needed.
 */
public class GroupInfo {
    private String groupID;
    private String groupName;
    private String faceURL;
    private String ownerUserID;
    private String creatorUserID;
    private int memberCount;
    /**
     * Null unless set; memberCount is kept separately, and nothing here keeps members.size() equal
     * to it.
     */
    private List<GroupMembersInfo> members;
    /**
     * 0 until set, so an unset status reads as neither muted nor any other named code.
     */
    private int status;
    /**
     * 0 until set, the same as "anyone may join", so a missing value cannot be told from an
     * explicit 0.
     */
    private int needVerification;
    private int lookMemberInfo;
    private int applyMemberFriend;
    private int groupType;
    /**
     * createTime and notificationUpdateTime hold whatever long the server sends; no unit
     * conversion happens here.
     */
    private long createTime;
    private String introduction;
    /**
     * Updating the notification text leaves notificationUpdateTime and notificationUserID as they
     * were until they are set too.
     */
    private String notification;
    private long notificationUpdateTime;
    private String notificationUserID;
    private String imSource;
    /**
     * Free text passed through without parsing.
     */
    private String ex;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFaceURL() {
        return faceURL;
    }

    public void setFaceURL(String faceURL) {
        this.faceURL = faceURL;
    }

    public String getOwnerUserID() {
        return ownerUserID;
    }

    public void setOwnerUserID(String ownerUserID) {
        this.ownerUserID = ownerUserID;
    }

    public String getCreatorUserID() {
        return creatorUserID;
    }

    public void setCreatorUserID(String creatorUserID) {
        this.creatorUserID = creatorUserID;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<GroupMembersInfo> getMembers() {
        return members;
    }

    /**
     * Keeps the caller's list reference; later edits to that list show up here too.
     */
    public void setMembers(List<GroupMembersInfo> members) {
        this.members = members;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNeedVerification() {
        return needVerification;
    }

    public void setNeedVerification(int needVerification) {
        this.needVerification = needVerification;
    }

    public int getLookMemberInfo() {
        return lookMemberInfo;
    }

    public void setLookMemberInfo(int lookMemberInfo) {
        this.lookMemberInfo = lookMemberInfo;
    }

    public int getApplyMemberFriend() {
        return applyMemberFriend;
    }

    public void setApplyMemberFriend(int applyMemberFriend) {
        this.applyMemberFriend = applyMemberFriend;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public long getNotificationUpdateTime() {
        return notificationUpdateTime;
    }

    public void setNotificationUpdateTime(long notificationUpdateTime) {
        this.notificationUpdateTime = notificationUpdateTime;
    }

    public String getNotificationUserID() {
        return notificationUserID;
    }

    public void setNotificationUserID(String notificationUserID) {
        this.notificationUserID = notificationUserID;
    }

    public String getImSource() {
        return imSource;
    }

    public void setImSource(String imSource) {
        this.imSource = imSource;
    }

    public String getEx() {
        return ex;
    }

    public void setEx(String ex) {
        this.ex = ex;
    }
}
