/*
 * Tracks paging for a moment list so that only the newest request's outcome changes the state.
 */
package io.mmr.android.ouicore.vm;

final class MomentListRequestCoordinator {
    private long generation;
    private int page = 1;
    private boolean loading;
    private Request activeRequest;

    /**
     * A refresh always bumps generation and resets to page 1, even while loading. A load-more
     * returns null while loading or when no pages remain; otherwise it advances the page.
     */
    Request begin(boolean loadMore, boolean hasMorePages) {
        if (loadMore) {
            if (loading || !hasMorePages) return null;
            page++;
        } else {
            generation++;
            page = 1;
        }
        loading = true;
        activeRequest = new Request(generation, page, loadMore);
        return activeRequest;
    }

    boolean isCurrent(Request request) {
        // Uses an identity comparison with the last issued request, so any earlier request's
        // response counts as stale.
        return request == activeRequest && request.generation == generation;
    }

    void finish(Request request) {
        if (isCurrent(request)) loading = false;
    }

    void fail(Request request) {
        if (!isCurrent(request)) return;
        // Undoes a failed load-more's page advance, e.g. a failed page 3 leaves page at 2 and the
        // next load-more asks for page 3 again.
        if (request.loadMore && page == request.page) page--;
        loading = false;
    }

    boolean isLoading() {
        return loading;
    }

    int currentPage() {
        return page;
    }

    static final class Request {
        final long generation;
        final int page;
        final boolean loadMore;

        Request(long generation, int page, boolean loadMore) {
            this.generation = generation;
            this.page = page;
            this.loadMore = loadMore;
        }
    }
}
