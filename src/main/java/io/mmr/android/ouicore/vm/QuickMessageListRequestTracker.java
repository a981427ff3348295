/*
 * Decides which paging results may be applied to a list. A caller gets a Token from beginRefresh
 * or beginLoadMore, runs the request, then passes the same token to completeSuccess or
 * completeFailure. Only a true result from completeSuccess means the page should be applied. Every
 * method is synchronized on the tracker.
 */
package io.mmr.android.ouicore.vm;

/**
 * Keeps at most one refresh and one load-more request active. Each refresh advances the generation,
 * so tokens from earlier generations are no longer current.
 */
public final class QuickMessageListRequestTracker {
    private long currentGeneration = 0;
    private Token activeRefresh;
    private Token activeLoadMore;
    /**
     * Highest page applied in this generation; it stays 0 until a refresh succeeds, and while it
     * is 0 load-more is refused.
     */
    private int committedPage = 0;

    public static final class Token {
        private final long generation;
        private final int page;
        private final boolean loadMore;

        private Token(long generation, int page, boolean loadMore) {
            this.generation = generation;
            this.page = page;
            this.loadMore = loadMore;
        }

        public int getPage() {
            return page;
        }
    }

    public synchronized Token beginRefresh() {
        currentGeneration++;
        committedPage = 0;
        // A refresh drops any running load-more; that request's later completion finds its token
        // stale and gets false.
        activeLoadMore = null;
        activeRefresh = new Token(currentGeneration, 1, false);
        return activeRefresh;
    }

    public synchronized Token beginLoadMore() {
        if (activeRefresh != null || activeLoadMore != null || committedPage == 0) {
            return null;
        }
        activeLoadMore = new Token(currentGeneration, committedPage + 1, true);
        return activeLoadMore;
    }

    public synchronized boolean isCurrent(Token token) {
        return token != null && token.generation == currentGeneration;
    }

    public synchronized boolean completeSuccess(Token token) {
        if (!isCurrent(token)) {
            return false;
        }
        if (token.loadMore) {
            // Accepts only the active load-more for the next page; for example, with committedPage
            // 2 it needs a token for page 3.
            if (token != activeLoadMore || token.page != committedPage + 1) {
                return false;
            }
            committedPage = token.page;
            activeLoadMore = null;
        } else {
            if (token != activeRefresh) {
                return false;
            }
            committedPage = 1;
            activeRefresh = null;
        }
        return true;
    }

    /**
     * Frees the slot without changing committedPage, so a later load-more asks for the same page
     * again.
     */
    public synchronized boolean completeFailure(Token token) {
        if (!isCurrent(token)) {
            return false;
        }
        if (token.loadMore) {
            if (token != activeLoadMore) {
                return false;
            }
            activeLoadMore = null;
        } else {
            if (token != activeRefresh) {
                return false;
            }
            activeRefresh = null;
        }
        return true;
    }
}
