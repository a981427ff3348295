/*
 * Callback with no arguments for resetting the unread count; by default it does nothing.
 */
package io.mmr.android.ouicore.listener;

public interface OnResetUnreadMsgCountListener {

    //重置未读数量
    default void onResetUnreadMsgCount(){}

}
