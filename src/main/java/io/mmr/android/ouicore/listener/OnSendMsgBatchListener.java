/*
 * Optional callbacks that pass conversation lists, one for new conversation entries and one for
 * received messages; both do nothing by default.
 */
package io.mmr.android.ouicore.listener;

import io.mmr.android.ouicore.im.provider.model.MmrConversation;

import java.util.List;

public interface OnSendMsgBatchListener {

    /**
     * 会话列表有新增加
     */
    default void OnMsgSendAdded(List<MmrConversation> mmrC){}

    /**
     * 收到消息
     */
    default void OnMessagesReceived(List<MmrConversation> mmrC){}

}
