/*
 * Group-entry notification: the entering member and the group.
 */
package io.mmr.android.ouicore.entity;

public class EnterGroupNotification {
    public GroupMembersInfo entrantUser;
    public GroupInfo group;
}
