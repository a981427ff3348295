/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.entity;

import java.util.Map;

/** A message as the sync endpoints send it; payload is the decoded message content. */
public class WKSyncRecent {
    public String message_id;
    public long message_seq;
    public String client_msg_no;
    public String from_uid;
    public String channel_id;
    public byte channel_type;
    public long timestamp;
    public int voice_status;
    public int is_deleted;
    public int revoke;
    public String revoker;
    public long extra_version;
    public int unread_count;
    public int readed_count;
    public int readed;
    public int receipt;
    public int setting;
    public long expire;
    public Map<String, Object> payload;
    public String signal_payload;
}
