/*
 * Two conversation-list callbacks, both no-ops by default, so an implementer overrides only the
 * ones it needs.
 */
package io.openim.android.ouicore.listener;

import io.openim.android.sdk.models.ConversationInfo;

import java.util.List;

public interface OnSendMsgBatchListener {
    default void OnMsgSendAdded(List<ConversationInfo> conversationInfos) {
    }
    default void OnMessagesReceived(List<ConversationInfo> conversationInfos) {
    }
}
