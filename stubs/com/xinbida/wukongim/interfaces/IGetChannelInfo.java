/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.entity.WKChannel;

public interface IGetChannelInfo {
    WKChannel onGetChannelInfo(String channelID, byte channelType, IChannelInfoListener listener);

    interface IChannelInfoListener {
        void onResult(WKChannel channel);
    }
}
