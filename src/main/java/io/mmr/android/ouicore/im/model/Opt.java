/*
 * Integer codes for how a conversation receives messages: normal, receive without notifying, or do
 * not receive.
 */
package io.mmr.android.ouicore.im.model;

public final class Opt {

    private Opt() {
    }

    public static final int NORMAL = 0;
    public static final int ReceiveNotNotifyMessage = 1;
    public static final int NotReceiveMessage = 2;
}
