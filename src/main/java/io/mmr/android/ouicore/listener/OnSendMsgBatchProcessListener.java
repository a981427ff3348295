/*
 * Optional callback that reports batch send progress as the number sent against the total; by
 * default it does nothing.
 */
package io.mmr.android.ouicore.listener;

public interface OnSendMsgBatchProcessListener {

    /**
     * 消息批量发送进度
     */
    default void OnMsgSendProcessAdded(int sendMsgNum,int totalNum){}

}
