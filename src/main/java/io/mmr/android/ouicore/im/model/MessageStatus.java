/*
 * Integer codes for the delivery state of a message. MessageFactory.base marks every new message
 * SENDING.
 */
package io.mmr.android.ouicore.im.model;

public final class MessageStatus {

    public static final int SENDING = 1;
    public static final int SUCCEEDED = 2;
    public static final int FAILED = 3;
    public static final int DELETED = 4;

    private MessageStatus() {
    }
}
