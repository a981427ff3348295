/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.entity;

import java.util.List;

/** The answer of a conversation sync. */
public class WKSyncChat {
    public List<WKSyncConvMsg> conversations;
    public List<Object> cmds;
    public List<Object> channel_status;
}
