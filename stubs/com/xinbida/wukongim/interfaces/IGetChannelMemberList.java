/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.entity.WKChannelMember;

import java.util.List;

public interface IGetChannelMemberList {
    void request(String channelID, byte channelType, String keyword, int page, int limit, IGetChannelMemberListResult back);

    interface IGetChannelMemberListResult {
        void onResult(List<WKChannelMember> list);
    }
}
