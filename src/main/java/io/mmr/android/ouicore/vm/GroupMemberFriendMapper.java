/*
 * Turns the selected members of a group into UserItem objects for the chosen users, skipping the
 * owner. Selection is matched by choice key against member user id. Name and avatar come from the
 * member first and fall back to an optional lookup; phone comes only from the lookup.
 */
package io.mmr.android.ouicore.vm;

import io.mmr.android.ouicore.entity.GroupMembersInfo;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.ex.MultipleChoice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GroupMemberFriendMapper {

    /**
     * The lookup may return null for an id; the mapper then falls back to empty strings.
     */
    public interface UserItemLookup {
        UserItem findByUserId(String userId);
    }

    private GroupMemberFriendMapper() {
    }

    public static List<UserItem> toSelectedUserItems(
            List<GroupMembersInfo> members,
            List<MultipleChoice> selectedChoices,
            String ownerUserId
    ) {
        // Without a lookup, name and avatar come only from the member and phone is always empty.
        return toSelectedUserItems(members, selectedChoices, ownerUserId, null);
    }

    public static List<UserItem> toSelectedUserItems(
            List<GroupMembersInfo> members,
            List<MultipleChoice> selectedChoices,
            String ownerUserId,
            UserItemLookup lookup
    ) {
        List<UserItem> result = new ArrayList<>();
        // Null members, null or empty choices all give an empty list.
        if (members == null || selectedChoices == null || selectedChoices.isEmpty()) {
            return result;
        }
        // Null choices and empty keys are skipped; duplicate keys collapse into one.
        Set<String> selectedKeys = new HashSet<>();
        for (MultipleChoice choice : selectedChoices) {
            if (choice != null && !isEmpty(choice.key)) {
                selectedKeys.add(choice.key);
            }
        }

        // Output order follows members, not choices; a member listed twice is emitted twice
        // because keys are never removed from the set.
        for (GroupMembersInfo member : members) {
            if (member == null || isEmpty(member.getUserID())) {
                continue;
            }
            String userId = member.getUserID();
            // The owner is dropped even if selected; a null ownerUserId excludes no one.
            if (!selectedKeys.contains(userId) || userId.equals(ownerUserId)) {
                continue;
            }

            UserItem lookupUser = lookup != null ? lookup.findByUserId(userId) : null;
            UserItem user = new UserItem();
            user.setId(userId);
            user.setIm_id(userId);
            // Example: nickname "" and lookup real name "Ann" gives "Ann"; if all three are empty
            // the name is "".
            user.setName(firstNonEmpty(
                    member.getNickname(),
                    lookupUser != null ? lookupUser.getRealName() : "",
                    lookupUser != null ? lookupUser.getName() : ""
            ));
            user.setAvatar(firstNonEmpty(
                    member.getFaceURL(),
                    lookupUser != null ? lookupUser.getAvatar() : ""
            ));
            user.setPhone(lookupUser != null ? nullToEmpty(lookupUser.getPhone()) : "");
            // Every returned item is marked selected.
            user.setSelected(true);
            result.add(user);
        }
        return result;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Returns the first value that is neither null nor zero-length, or "" if none qualifies.
     */
    private static String firstNonEmpty(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
