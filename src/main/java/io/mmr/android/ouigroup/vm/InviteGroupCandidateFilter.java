/*
 * Narrows a friend list to invite candidates who are not already in the group, and slices it into
 * 1-based pages. notInGroup keeps input order and returns a new list; page copies one window of
 * that list. Both methods return an empty list on null or empty input.
 */
package io.mmr.android.ouigroup.vm;

import io.mmr.android.ouicore.entity.GroupMembersInfo;
import io.mmr.android.ouicore.entity.UserItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class InviteGroupCandidateFilter {
    private InviteGroupCandidateFilter() {
    }

    public static List<UserItem> notInGroup(List<UserItem> friends, List<GroupMembersInfo> existed) {
        List<UserItem> result = new ArrayList<>();
        if (friends == null || friends.isEmpty()) {
            return result;
        }
        // Null entries and members with a null or empty user ID are skipped, so they never exclude
        // a friend.
        Set<String> existedUserIDs = new HashSet<>();
        if (existed != null) {
            for (GroupMembersInfo membersInfo : existed) {
                if (membersInfo == null || isEmpty(membersInfo.getUserID())) {
                    continue;
                }
                existedUserIDs.add(membersInfo.getUserID());
            }
        }
        // Records the ids already kept, so a friend listed twice appears once; the first
        // occurrence wins.
        Set<String> added = new HashSet<>();
        for (UserItem friend : friends) {
            String userID = memberKey(friend);
            if (isEmpty(userID) || existedUserIDs.contains(userID) || added.contains(userID)) {
                continue;
            }
            result.add(friend);
            added.add(userID);
        }
        return result;
    }

    public static List<UserItem> page(List<UserItem> candidates, int page, int pageSize) {
        ArrayList<UserItem> result = new ArrayList<>();
        if (candidates == null || candidates.isEmpty() || page <= 0 || pageSize <= 0) {
            return result;
        }
        // Example: with 25 candidates and pageSize 10, page 3 gives start 20 and end 25, so five
        // items; page 4 gives start 30 and an empty list.
        int start = (page - 1) * pageSize;
        if (start >= candidates.size()) {
            return result;
        }
        int end = Math.min(candidates.size(), start + pageSize);
        return new ArrayList<>(candidates.subList(start, end));
    }

    private static String memberKey(UserItem member) {
        if (member == null) {
            return "";
        }
        return member.getId();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
