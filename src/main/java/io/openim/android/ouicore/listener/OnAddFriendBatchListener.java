/*
 * Callback for a batch of conversations; it does nothing unless overridden.
 */
package io.openim.android.ouicore.listener;

import io.openim.android.sdk.models.ConversationInfo;

import java.util.List;

public interface OnAddFriendBatchListener {
    default void OnNewFriendAdded(List<ConversationInfo> conversationInfos) {
    }
}
