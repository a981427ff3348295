/*
 * Computes the like flag and like count that follow a like toggle and returns them as an immutable
 * State.
 */
package io.mmr.android.ouicore.vm;

final class SupplyLikeStateUpdater {
    private SupplyLikeStateUpdater() {
    }

    /**
     * Any positive like counts as liked. like=0, likeNum=5 gives (1, 6); like=1, likeNum=0 gives
     * (0, 0), because the count is never allowed to drop below zero.
     */
    static State toggle(int like, int likeNum) {
        boolean cancelLike = like > 0;
        boolean nextLike = !cancelLike;
        int nextLikeNum = cancelLike ? Math.max(0, likeNum - 1) : likeNum + 1;
        return new State(nextLike ? 1 : 0, nextLikeNum);
    }

    static final class State {
        private final int like;
        private final int likeNum;

        State(int like, int likeNum) {
            this.like = like;
            this.likeNum = likeNum;
        }

        int like() {
            return like;
        }

        int likeNum() {
            return likeNum;
        }
    }
}
