/*
 * Picks the join message: "updated" means the role was updated; any other value, null included,
 * means joined.
 */
package io.mmr.android.ouicore.entity;

public final class AssociationJoinFeedback {
    private AssociationJoinFeedback() {
    }

    public static String messageFor(String result) {
        return "updated".equals(result) ? "身份已更新" : "加入成功";
    }
}
