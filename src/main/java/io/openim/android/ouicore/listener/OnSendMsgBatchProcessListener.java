/*
 * Progress callback taking a count and a total; it does nothing unless overridden.
 */
package io.openim.android.ouicore.listener;

public interface OnSendMsgBatchProcessListener {
    default void OnMsgSendProcessAdded(int count,int total) {
    }
}
