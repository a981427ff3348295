/*
 * Edge detector for foreground changes: it returns true only for the first foreground report after
 * construction or after a background report, and false for repeats. Methods are synchronized so
 * callers on several threads share one state.
 */
package io.mmr.android.ouicore.task;

public class VoiceBroadcastForegroundTrigger {

    private boolean triggeredInForeground;

    public VoiceBroadcastForegroundTrigger() {
        triggeredInForeground = false;
    }

    public synchronized boolean onForegroundStateChanged(boolean inForeground) {
        if (!inForeground) {
            triggeredInForeground = false;
            return false;
        }
        if (triggeredInForeground) {
            return false;
        }
        triggeredInForeground = true;
        return true;
    }
}
