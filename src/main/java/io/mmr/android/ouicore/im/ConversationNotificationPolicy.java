/*
 * Decides whether a received message should raise a sound, vibration or notification; the checks
 * run in order and the first match returns false, so any single condition suppresses the prompt.
 */
package io.mmr.android.ouicore.im;

import io.mmr.android.ouicore.im.model.ConversationInfo;
import io.mmr.android.ouicore.im.model.Message;

final class ConversationNotificationPolicy {

    private ConversationNotificationPolicy() {
    }

    static boolean shouldPrompt(Message message, ConversationInfo conversation, String selfUserId, boolean globalMessagesMuted) {
        if (message == null) {
            return false;
        }
        if (message.getContentType() == 130) {
            return false;
        }
        if (selfUserId != null && selfUserId.equals(message.getSendID())) {
            return false;
        }
        // A null conversation does not suppress the prompt; only the global mute or a stored
        // receive option of 1 does.
        if (globalMessagesMuted || (conversation != null && conversation.getRecvMsgOpt() == 1)) {
            return false;
        }
        return true;
    }
}
