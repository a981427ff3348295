/*
 * Hands out increasing version numbers so that only the newest request's result is applied.
 */
package io.mmr.android.ouicore.vm;

final class CommentRequestVersionTracker {
    private int latestVersion = 0;

    int nextVersion() {
        return ++latestVersion;
    }

    boolean shouldApply(int version) {
        return version == latestVersion;
    }
}
