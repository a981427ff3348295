/*
 * Removes repeated like-users from a list, keeping the first occurrence of each in the original
 * order and dropping null elements. deduplicateKey builds a key from the first non-blank id-like
 * field, or else from the first non-blank name-like field, and firstNonBlankString trims each
 * value's string form before testing it.
 */
package io.mmr.android.ouicore.ui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MomentLikeUsersDeduplicator {

    private MomentLikeUsersDeduplicator() {
    }

    static List<Map<String, Object>> deduplicate(List<Map<String, Object>> source) {
        List<Map<String, Object>> deduplicated = new ArrayList<>();
        if (source == null || source.isEmpty()) {
            return deduplicated;
        }

        Set<String> seenKeys = new HashSet<>();
        for (Map<String, Object> element : source) {
            if (element == null) {
                continue;
            }

            String key = deduplicateKey(element);
            // Elements without a key are never treated as duplicates. For example, {uid: 12} and
            // {id: "12"} both key to id:12, so the second one is skipped.
            if (key != null && !seenKeys.add(key)) {
                continue;
            }

            deduplicated.add(element);
        }
        return deduplicated;
    }

    private static String deduplicateKey(Map<String, Object> element) {
        // Fields are checked in this order, so m_id wins over id when both are set.
        String id = firstNonBlankString(
                element.get("m_id"),
                element.get("userId"),
                element.get("user_id"),
                element.get("uid"),
                element.get("id")
        );
        if (id != null) {
            // The id: and name: prefixes stop an id and a name with the same text from colliding.
            return "id:" + id;
        }

        String name = firstNonBlankString(element.get("title"), element.get("name"), element.get("nickname"));
        if (name != null) {
            return "name:" + name;
        }
        return null;
    }

    private static String firstNonBlankString(Object... values) {
        if (values == null) {
            return null;
        }
        for (Object value : values) {
            if (value == null) {
                continue;
            }
            String text = String.valueOf(value).trim();
            if (!text.isEmpty()) {
                return text;
            }
        }
        return null;
    }
}
