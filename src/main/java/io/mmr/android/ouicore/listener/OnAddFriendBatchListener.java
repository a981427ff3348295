/*
 * Callback that receives a list of conversations when the friend request list grows; by default it
 * does nothing.
 */
package io.mmr.android.ouicore.listener;

import io.mmr.android.ouicore.im.provider.model.MmrConversation;

import java.util.List;

public interface OnAddFriendBatchListener {

    /**
     * 好友申请列表有新增
     */
    default void OnNewFriendAdded(List<MmrConversation> list){}
}
