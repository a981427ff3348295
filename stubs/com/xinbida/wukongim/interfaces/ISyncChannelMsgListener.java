/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.entity.WKSyncChannelMsg;

/** Asked by the SDK to fetch a range of one channel's messages. */
public interface ISyncChannelMsgListener {
    void syncChannelMsgs(String channelID, byte channelType, long startMessageSeq, long endMessageSeq,
            int limit, int pullMode, ISyncChannelMsgBack back);

    interface ISyncChannelMsgBack {
        void onBack(WKSyncChannelMsg syncChannelMsg);
    }
}
