package io.mmr.android.ouicore.vm;

import java.util.function.Supplier;

final class QuickMessageListPageCommitter {
    private QuickMessageListPageCommitter() {
    }

    /**
     * Runs the supplier for a current token and returns its result only if the tracker then commits the token;
     * an exception from the supplier releases the token and is rethrown.
     */
    static <T> T prepareAndCommit(
            QuickMessageListRequestTracker tracker,
            QuickMessageListRequestTracker.Token token,
            Supplier<T> commitPageSuccess) {
        // A stale token returns null without calling the supplier, so a superseded request has no
        // page side effects.
        if (!tracker.isCurrent(token)) {
            return null;
        }

        try {
            T page = commitPageSuccess.get();
            // The supplier has already run here. If the tracker rejects the token, its effects
            // remain but null is returned.
            return tracker.completeSuccess(token) ? page : null;
        } catch (RuntimeException e) {
            tracker.completeFailure(token);
            throw e;
        }
    }
}
