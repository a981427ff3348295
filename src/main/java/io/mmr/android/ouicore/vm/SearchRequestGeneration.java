/*
 * Counts search requests so a response can be matched to the newest one; invalidate makes every
 * earlier generation stale.
 */
package io.mmr.android.ouicore.vm;

final class SearchRequestGeneration {

    private long generation;

    long nextRequest() {
        return ++generation;
    }

    long current() {
        return generation;
    }

    void invalidate() {
        generation++;
    }

    boolean isCurrent(long requestGeneration) {
        return requestGeneration == generation;
    }
}
