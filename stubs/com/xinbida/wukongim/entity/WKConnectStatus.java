/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.entity;

/** The codes that IConnectionStatus reports. */
public final class WKConnectStatus {
    public static final int fail = 0;
    public static final int success = 1;
    /** The server refused the uid and token. */
    public static final int kicked = 2;
    public static final int connecting = 4;
    public static final int disconnect = 5;

    private WKConnectStatus() {
    }
}
