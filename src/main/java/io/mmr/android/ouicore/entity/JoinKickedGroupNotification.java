/*
 * Carries a group join or kick notification: the group, the acting member, and the invited and
 * kicked member lists.
 */
package io.mmr.android.ouicore.entity;

import java.util.List;

//群通知 入群、踢人
public class JoinKickedGroupNotification {
    public GroupInfo group;
    public GroupMembersInfo opUser;
    public List<GroupMembersInfo> invitedUserList;
    public List<GroupMembersInfo> kickedUserList;
}
