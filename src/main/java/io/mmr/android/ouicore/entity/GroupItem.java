/*
 * Group info with a selection flag for pickers. initGroupItem copies the listed GroupInfo fields
 * from another instance onto this one and clears the selection. Fields not listed there are left
 * untouched.
 */
package io.mmr.android.ouicore.entity;

public class GroupItem extends GroupInfo {
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * data must not be null, since it is dereferenced on the first line. The call overwrites each
     * listed field and resets isSelected to false.
     */
    public void initGroupItem(GroupInfo data) {
        setGroupID(data.getGroupID());
        setGroupName(data.getGroupName());
        setNotification(data.getNotification());
        setIntroduction(data.getIntroduction());
        setFaceURL(data.getFaceURL());
        setOwnerUserID(data.getOwnerUserID());
        setCreateTime(data.getCreateTime());
        setMemberCount(data.getMemberCount());
        setStatus(data.getStatus());
        setCreatorUserID(data.getCreatorUserID());
        setGroupType(data.getGroupType());
        setEx(data.getEx());
        setNeedVerification(data.getNeedVerification());
        setLookMemberInfo(data.getLookMemberInfo());
        setApplyMemberFriend(data.getApplyMemberFriend());
        setNotificationUpdateTime(data.getNotificationUpdateTime());
        setNotificationUserID(data.getNotificationUserID());
        setSelected(false);
    }
}
