package io.mmr.android.ouicore.widget;

/**
 * Tracks whether the current press began inside the target.
 */
final class StableClickTarget {

    private boolean downStartedInsideTarget;

    void onDown(boolean touchedTarget) { downStartedInsideTarget = touchedTarget; }

    /** Returns whether the touch stream should emit a click; only the press location counts. */
    boolean onUp(boolean upInsideTarget) {
        boolean emitClick = downStartedInsideTarget;
        downStartedInsideTarget = false;
        return emitClick;
    }

    void onCancel() { downStartedInsideTarget = false; }

    boolean isTracking() { return downStartedInsideTarget; }
}
