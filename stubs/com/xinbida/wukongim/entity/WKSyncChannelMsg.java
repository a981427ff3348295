/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.entity;

import java.util.List;

/** The answer of a channel message sync. */
public class WKSyncChannelMsg {
    public List<WKSyncRecent> messages;
    public long min_message_seq;
    public long max_message_seq;
    public int more;
}
