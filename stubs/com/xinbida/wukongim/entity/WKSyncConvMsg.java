/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.entity;

import java.util.List;

/** One conversation of a conversation sync, with its recent messages. */
public class WKSyncConvMsg {
    public String channel_id;
    public byte channel_type;
    public String last_client_msg_no;
    public long last_msg_seq;
    public long offset_msg_seq;
    public long timestamp;
    public int unread;
    public long version;
    public List<WKSyncRecent> recents;
}
