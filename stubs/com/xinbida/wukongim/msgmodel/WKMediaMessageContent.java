/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.msgmodel;

/** A body with a file: the SDK uploads localPath through the attachment listener when url is empty. */
public class WKMediaMessageContent extends WKMessageContent {
    public String localPath = "";
    public String url = "";
}
