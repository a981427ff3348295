/*
 * Permits the dialog only when none is showing and nothing restricts it.
 */
package io.mmr.android.ouicore.ui;

public final class VideoShareDialogPolicy {
    private VideoShareDialogPolicy() {
    }

    public static boolean canShow(boolean dialogShowing, boolean restricted) {
        return !dialogShowing && !restricted;
    }
}
