/*
 * Picks the join toast text: only the exact status updated gives the role-updated message, and
 * anything else, including null, gives success.
 */
package io.mmr.android.ouicore.entity;

/**
 * 加入市场成功后的轻提示文案。
 */
public final class MarketJoinFeedback {
    private MarketJoinFeedback() {}

    public static String messageFor(String status) {
        return "updated".equals(status) ? "身份已更新" : "加入成功";
    }
}
