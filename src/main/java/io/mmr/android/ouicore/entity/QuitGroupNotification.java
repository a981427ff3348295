/*
 * Payload of a member-left-group notice: the group and the member who quit.
 */
package io.mmr.android.ouicore.entity;

public class QuitGroupNotification {
    public GroupInfo group;
    public GroupMembersInfo quitUser;
}
