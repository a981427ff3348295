/*
 * Tracks whether a prompt sound is unloaded, loading or loaded, and decides for each request
 * whether to start a load or play; all of its methods are synchronized.
 */
package io.mmr.android.ouicore.utils;

/**
 * The load state of PromptSoundPlayer's sound: the first play request starts the load, requests
 * that arrive while it loads are counted and played once it has loaded, later ones play at once.
 * A failed load goes back to the start, so the next request tries again.
 */
final class PromptSoundState {
    private boolean loading;
    private boolean loaded;
    private int pending;

    static final class PlayDecision {
        final boolean needsLoad;
        final boolean playNow;

        PlayDecision(boolean needsLoad, boolean playNow) {
            this.needsLoad = needsLoad;
            this.playNow = playNow;
        }
    }

    synchronized PlayDecision onPlayRequested() {
        if (loaded) {
            return new PlayDecision(false, true);
        }
        // For example, two requests during one load leave pending at 2, with needsLoad true only
        // for the first; onLoaded then returns 2.
        pending++;
        boolean start = !loading;
        loading = true;
        return new PlayDecision(start, false);
    }

    /** The number of plays requested while loading. */
    synchronized int onLoaded() {
        loaded = true;
        loading = false;
        int count = pending;
        pending = 0;
        return count;
    }

    synchronized void onLoadFailed() {
        loading = false;
        // loaded stays false, so the next request gets needsLoad true again.
        pending = 0;
    }
}
