/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.entity;

/** A conversation as the SDK keeps it locally. */
public class WKUIConversationMsg {
    public String channelID = "";
    public byte channelType;
    public int unreadCount;
    public long lastMsgTimestamp;
    public long lastMsgSeq;
    public String lastClientMsgNO = "";
    public long version;
    public int top;
    public int mute;
    /** Messages up to this time (ms) were cleared from this conversation. */
    public long clearedAt;

    /** The latest message, filled when the conversation is handed out. */
    public transient WKMsg lastMsg;
}
