/*
 * Cleans selected member IDs. Each ID is trimmed, and nulls, blanks and the trimmed owner ID are
 * dropped; a LinkedHashSet removes duplicates while keeping first-seen order. For example, [" a",
 * "owner", "a ", null, "b"] with owner "owner" gives [a, b], and a null list gives an empty list.
 */
package io.mmr.android.ouicore.vm;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class MmrGroupMemberChange {
    private MmrGroupMemberChange() {
    }

    public static List<String> normalizeMemberIds(List<String> selectedIds, String ownerId) {
        LinkedHashSet<String> memberIds = new LinkedHashSet<>();
        String normalizedOwner = ownerId == null ? "" : ownerId.trim();
        if (selectedIds == null) {
            return new ArrayList<>();
        }
        for (String selectedId : selectedIds) {
            if (selectedId == null) {
                continue;
            }
            String normalized = selectedId.trim();
            if (normalized.length() == 0 || normalized.equals(normalizedOwner)) {
                continue;
            }
            memberIds.add(normalized);
        }
        return new ArrayList<>(memberIds);
    }
}
