/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served: the pin and
 * mute flags of a channel, kept locally. See WKIM.
 */
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.entity.WKUIConversationMsg;
import com.xinbida.wukongim.interfaces.IGetChannelInfo;

public class ChannelManager {
    private final IMCore core;

    ChannelManager(IMCore core) {
        this.core = core;
    }

    /** Kept for channel lookups, which this stand-in does not make. */
    public void addOnGetChannelInfoListener(IGetChannelInfo listener) {
    }

    public void updateTop(String channelId, byte channelType, int top) {
        update(channelId, channelType, top, null);
    }

    public void updateMute(String channelId, byte channelType, int mute) {
        update(channelId, channelType, null, mute);
    }

    private void update(String channelId, byte channelType, Integer top, Integer mute) {
        LocalStore store = core.store();
        WKUIConversationMsg conversation;
        synchronized (store) {
            conversation = store.conversation(channelId, channelType, true);
            if (top != null) {
                conversation.top = top;
            }
            if (mute != null) {
                conversation.mute = mute;
            }
            store.save();
        }
        core.conversationManager.refreshed(conversation);
    }
}
