/*
 * States reported by MmrImClient.getConnectionState and sent to ConnectionListener callbacks.
 */
package io.mmr.android.ouicore.im.provider.model;

public enum MmrConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    CONNECT_FAILED,
    KICKED_OFFLINE,
    TOKEN_EXPIRED
}
