/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.entity;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

/** One message as the SDK keeps it. Times are in milliseconds. */
public class WKMsg {
    public String messageID = "";
    public String clientMsgNO = "";
    public String fromUID = "";
    public String channelID = "";
    public byte channelType;
    public int type;
    /** The payload as JSON text. */
    public String content = "";
    public long timestamp;
    /** 0 sending, 1 sent, 2 failed. */
    public int status;
    public long messageSeq;
    public int isDeleted;
    public int voiceStatus;
    public long expireTime;
    /** 1 when the peer has read this message. */
    public int readed;
    public WKMsgSetting setting = new WKMsgSetting();
    public WKMessageContent baseContentMsgModel;
}
