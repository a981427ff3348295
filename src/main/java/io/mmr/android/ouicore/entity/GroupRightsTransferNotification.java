/*
 * Ownership transfer notification: the group, the operator and the new owner.
 */
package io.mmr.android.ouicore.entity;

public class GroupRightsTransferNotification {
    public GroupInfo group;
    public GroupMembersInfo opUser, newGroupOwner;
}
