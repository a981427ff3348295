package io.mmr.android.ouicore.vm;

import io.mmr.android.ouicore.entity.VoteRankItem;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;

/**
 * Builds vote API parameters.
 */
public final class VoteRequestBuilder {

    private VoteRequestBuilder() {
    }

    /**
     * A vote request is only sendable when the user is logged in (positive id) and the item
     * identifies both a vote activity and a vote target.
     */
    public static boolean isValid(int userId, VoteRankItem item) {
        return userId > 0
                && item != null
                && item.getVoteId() > 0
                && item.getMemberId() > 0;
    }

    /**
     * Throws IllegalArgumentException on the same conditions isValid rejects, so callers check
     * isValid first. m_id is the user, v_id the vote, v_m_id the voted member.
     */
    public static Parameter build(int userId, VoteRankItem item) {
        if (!isValid(userId, item)) {
            throw new IllegalArgumentException("投票参数无效");
        }
        return new Parameter()
                .add("m_id", userId)
                .add("v_id", item.getVoteId())
                .add("v_m_id", item.getMemberId());
    }
}
