/*
 * Callback with no arguments whose default body does nothing.
 */
package io.openim.android.ouicore.listener;

public interface OnResetUnreadMsgCountListener {
    default void onResetUnreadMsgCount() {
    }
}
