/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.entity;

/** One message of an offline sync page. */
public class WKSyncMsg {
    public WKMsg wkMsg;
    public int no_persist;
    public int red_dot;
    public int sync_once;
}
