/*
 * Group change notification: the group, the members, the operator, the owner, and changedUser,
 * which has package-private access.
 */
package io.mmr.android.ouicore.entity;

import java.util.List;

public class GroupNotification {
    public GroupInfo group;
    public List<GroupMembersInfo> memberList;
    public GroupMembersInfo opUser;
    public GroupMembersInfo groupOwnerUser;
    GroupMembersInfo changedUser;
}
