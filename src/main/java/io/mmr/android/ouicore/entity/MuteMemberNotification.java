/*
 * Payload of a group mute notice: the group, who muted, who was muted, and for how many seconds.
 */
package io.mmr.android.ouicore.entity;

public class MuteMemberNotification {

    public GroupInfo group;
    public GroupMembersInfo opUser;
    public GroupMembersInfo mutedUser;
    public int mutedSeconds;
}
