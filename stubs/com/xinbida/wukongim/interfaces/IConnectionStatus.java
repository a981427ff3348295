/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.interfaces;

/** Told of each connection state change; see ConnectionManager for the codes. */
public interface IConnectionStatus {
    void onStatus(int code, String reason);
}
