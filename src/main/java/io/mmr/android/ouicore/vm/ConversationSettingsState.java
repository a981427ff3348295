/*
 * Merges a conversation's pinned and mute settings from a provider's flags and from previously
 * known info, and turns the pinned flag into a "1"/"0" string.
 */
package io.mmr.android.ouicore.vm;

import io.mmr.android.ouicore.im.model.ConversationInfo;

public final class ConversationSettingsState {

    private ConversationSettingsState() {
    }

    public static void applyProviderFlags(ConversationInfo conversation, ConversationInfo loadedInfo, boolean isPinned, boolean isMuted) {
        if (conversation == null) {
            return;
        }
        // With loadedInfo null, pinned and receive option come from the provider flags alone.
        conversation.setPinned(resolvePinned(loadedInfo, isPinned));
        conversation.setRecvMsgOpt(resolveRecvMsgOpt(loadedInfo, isMuted));
    }

    public static void applyStoredFlags(ConversationInfo conversation, ConversationInfo storedInfo) {
        if (conversation == null || storedInfo == null) {
            return;
        }
        conversation.setPinned(storedInfo.isPinned());
        conversation.setRecvMsgOpt(storedInfo.getRecvMsgOpt());
    }

    public static boolean resolvePinned(ConversationInfo existingInfo, boolean isPinnedFromProvider) {
        // Pinned is an OR: a provider false can't unpin a conversation the existing info marks as
        // pinned.
        return isPinnedFromProvider || (existingInfo != null && existingInfo.isPinned());
    }

    public static int resolveRecvMsgOpt(ConversationInfo existingInfo, boolean isMutedFromProvider) {
        // Muted forces receive option 1; otherwise the existing option is kept (for example 2
        // stays 2), or 0 when there is no existing info.
        if (isMutedFromProvider) {
            return 1;
        }
        return existingInfo == null ? 0 : existingInfo.getRecvMsgOpt();
    }

    public static String asPinnedValue(ConversationInfo conversation) {
        return conversation != null && conversation.isPinned() ? "1" : "0";
    }
}
