/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. The app
 * registers its member lookups here; this stand-in does not make them. See WKIM.
 */
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.interfaces.IGetChannelMemberInfo;
import com.xinbida.wukongim.interfaces.IGetChannelMemberList;

public class ChannelMembersManager {

    public void addOnGetChannelMemberListener(IGetChannelMemberInfo listener) {
    }

    public void addOnGetChannelMembersListener(IGetChannelMemberList listener) {
    }
}
