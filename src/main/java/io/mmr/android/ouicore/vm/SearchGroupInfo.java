/*
 * Mutable bean for one group search result, filled through setters with the group's id, name,
 * picture URL and two integer settings.
 */
package io.mmr.android.ouicore.vm;

/**
 * A group row of the search results.
 */
public class SearchGroupInfo {
    private String groupID;
    private String groupName;
    private String faceURL;
    /**
     * lookMemberInfo and applyMemberFriend keep whatever integer the caller passes and stay 0
     * until their setter runs.
     */
    private int lookMemberInfo;
    private int applyMemberFriend;

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setFaceURL(String faceURL) {
        this.faceURL = faceURL;
    }

    public void setLookMemberInfo(int lookMemberInfo) {
        this.lookMemberInfo = lookMemberInfo;
    }

    public void setApplyMemberFriend(int applyMemberFriend) {
        this.applyMemberFriend = applyMemberFriend;
    }
}
