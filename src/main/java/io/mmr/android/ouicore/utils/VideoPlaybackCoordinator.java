/*
 * Lets one video owner play at a time. A different owner asking to play runs the previous owner's
 * pause action. The same owner asking again only replaces its stored action.
 */
package io.mmr.android.ouicore.utils;

public final class VideoPlaybackCoordinator {

    private static Object currentOwner;
    private static Runnable currentPauseAction;

    private VideoPlaybackCoordinator() {
    }

    public static void requestPlay(Object owner, Runnable pauseAction) {
        Runnable previousPause;
        synchronized (VideoPlaybackCoordinator.class) {
            if (owner == null || owner == currentOwner || owner.equals(currentOwner)) {
                currentOwner = owner;
                currentPauseAction = pauseAction;
                return;
            }

            previousPause = currentPauseAction;
            currentOwner = owner;
            currentPauseAction = pauseAction;
        }

        // The old pause action runs after the lock is released, so a pause action that calls back
        // into this class does not run while the lock is held.
        if (previousPause != null) {
            previousPause.run();
        }
    }

    public static synchronized void abandon(Object owner) {
        if (owner != null && (owner == currentOwner || owner.equals(currentOwner))) {
            currentOwner = null;
            currentPauseAction = null;
        }
    }

    static synchronized void clearForTest() {
        currentOwner = null;
        currentPauseAction = null;
    }
}
