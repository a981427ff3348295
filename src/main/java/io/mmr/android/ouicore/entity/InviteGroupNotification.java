/*
 * Holds one group-invitation notification: the group, the member who acted, the invited members,
 * and a simpler list of per-user string maps that has the only getter and setter pair.
 */
package io.mmr.android.ouicore.entity;

import java.util.List;
import java.util.Map;

//群邀请
public class InviteGroupNotification {
    public List<Map<String,String>> simpleInvitedUserList ;
    public GroupInfo group;
    public GroupMembersInfo opUser;
    public List<GroupMembersInfo> invitedUserList;

    public List<Map<String, String>> getSimpleInvitedUserList() {
        return simpleInvitedUserList;
    }

    public void setSimpleInvitedUserList(List<Map<String, String>> simpleInvitedUserList) {
        this.simpleInvitedUserList = simpleInvitedUserList;
    }
}
