/*
 * Stateless helpers for drag selection: ordering a range's two indices and deciding when a finger
 * move counts as a horizontal drag.
 */
package io.mmr.android.ouicore.ui.mediapicker;

public final class MediaPickerGestureHelper {

    private MediaPickerGestureHelper() {
        // utility
    }

    public static int[] rangeForIndices(int anchor, int target) {
        return new int[]{Math.min(anchor, target), Math.max(anchor, target)};
    }

    public static boolean shouldStartDragSelection(float downX,
                                                   float downY,
                                                   float currentX,
                                                   float currentY,
                                                   int touchSlop) {
        float deltaX = currentX - downX;
        int safeTouchSlop = Math.max(1, touchSlop);
        // The slop is raised to at least 1; e.g. slop 8 with a move of 10 px across and 4 px down
        // starts a drag, while 10 across and 12 down does not.
        return Math.abs(deltaX) >= safeTouchSlop && Math.abs(deltaX) > Math.abs(currentY - downY);
    }
}
