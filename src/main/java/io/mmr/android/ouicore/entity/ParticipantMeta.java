/*
 * Groups the user, group-member and group records for one participant; setTop starts false.
 */
package io.mmr.android.ouicore.entity;

public class ParticipantMeta {
    public UserInfo userInfo;
    public GroupMembersInfo groupMemberInfo;
    public GroupInfo groupInfo;
    public boolean setTop=false;
}
