/*
 * Assembles a new group locally. create derives a group ID from the creator and the current time,
 * fills a GroupInfo, and builds the member list with the creator first and then the selected
 * friends in their given order. A single seen-ID set is shared across every addMember call, so
 * members are deduplicated by user ID, and null or empty IDs are dropped. As a result, memberCount
 * reflects the filtered list rather than the input size. Result pairs the GroupInfo with that
 * list.
 */
package io.mmr.android.ouicore.vm;

import io.mmr.android.ouicore.entity.FriendInfo;
import io.mmr.android.ouicore.entity.GroupInfo;
import io.mmr.android.ouicore.entity.GroupMembersInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MmrGroupCreator {
    private MmrGroupCreator() {
    }

    public static Result create(
        String creatorUserId,
        String creatorNickName,
        String creatorFaceUrl,
        String groupName,
        String coverUrl,
        List<FriendInfo> selectedFriends,
        long nowMillis
    ) {
        GroupInfo groupInfo = new GroupInfo();
        // Creator u1 at 1000 ms gives mmr_group_u1_1000, and a null or empty creator becomes
        // unknown. Two groups from the same creator in the same millisecond therefore get the same
        // ID.
        String groupID = buildGroupId(creatorUserId, nowMillis);
        groupInfo.setGroupID(groupID);
        groupInfo.setGroupName(groupName);
        groupInfo.setFaceURL(coverUrl);
        groupInfo.setOwnerUserID(creatorUserId);
        groupInfo.setCreatorUserID(creatorUserId);
        groupInfo.setCreateTime(nowMillis);
        groupInfo.setStatus(0);
        groupInfo.setGroupType(0);

        List<GroupMembersInfo> members = buildMembers(
            groupID,
            creatorUserId,
            creatorNickName,
            creatorFaceUrl,
            selectedFriends,
            nowMillis
        );
        // Set after filtering, e.g. creator u1 plus friends [a, a, null] gives a count of 2.
        groupInfo.setMemberCount(members.size());
        return new Result(groupInfo, members);
    }

    private static String buildGroupId(String creatorUserId, long nowMillis) {
        String safeCreatorUserId = isEmpty(creatorUserId) ? "unknown" : creatorUserId;
        return "mmr_group_" + safeCreatorUserId + "_" + nowMillis;
    }

    private static List<GroupMembersInfo> buildMembers(
        String groupID,
        String creatorUserId,
        String creatorNickName,
        String creatorFaceUrl,
        List<FriendInfo> selectedFriends,
        long nowMillis
    ) {
        List<GroupMembersInfo> members = new ArrayList<>();
        Set<String> seenUserIds = new LinkedHashSet<>();
        // The creator goes in first, so a selected friend with the same user ID is skipped and the
        // creator keeps role level 100. If the creator ID is empty, no creator member is added at
        // all.
        addMember(members, seenUserIds, groupID, creatorUserId, creatorNickName, creatorFaceUrl, 100, nowMillis);
        if (selectedFriends == null) {
            return members;
        }
        // Null entries are skipped; each remaining friend is added with role level 20.
        for (FriendInfo friend : selectedFriends) {
            if (friend == null) {
                continue;
            }
            addMember(members, seenUserIds, groupID, memberUserId(friend), friend.getNickname(), friend.getFaceURL(), 20, nowMillis);
        }
        return members;
    }

    /**
     * Prefers a non-empty business user ID and otherwise falls back to the plain user ID. If that
     * is also null or empty, addMember skips the friend.
     */
    private static String memberUserId(FriendInfo friend) {
        if (friend.getBusinessUserID() != null && friend.getBusinessUserID().length() > 0) {
            return friend.getBusinessUserID();
        }
        return friend.getUserID();
    }

    private static void addMember(
        List<GroupMembersInfo> members,
        Set<String> seenUserIds,
        String groupID,
        String userId,
        String nickname,
        String faceUrl,
        int roleLevel,
        long nowMillis
    ) {
        // The ID is recorded only after the member is added, so the first occurrence of an ID wins
        // and later duplicates are ignored.
        if (isEmpty(userId) || seenUserIds.contains(userId)) {
            return;
        }
        GroupMembersInfo member = new GroupMembersInfo();
        member.setGroupID(groupID);
        member.setUserID(userId);
        member.setNickname(nickname);
        member.setFaceURL(faceUrl);
        member.setRoleLevel(roleLevel);
        member.setJoinTime(nowMillis);
        members.add(member);
        seenUserIds.add(userId);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Exposes the list built by buildMembers directly through public final fields.
     */
    public static final class Result {
        public final GroupInfo groupInfo;
        public final List<GroupMembersInfo> members;

        Result(GroupInfo groupInfo, List<GroupMembersInfo> members) {
            this.groupInfo = groupInfo;
            this.members = members;
        }
    }
}
