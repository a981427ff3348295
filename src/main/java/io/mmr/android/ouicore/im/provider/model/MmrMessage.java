/*
 * Transport-neutral chat message. clientMsgNo is the id used for deletions in listeners, and
 * messageId is the server id. contentType is used by MmrLegacyMessageMapper only when content is
 * null, and bodyJson is its fallback for custom and card data.
 */
package io.mmr.android.ouicore.im.provider.model;

public class MmrMessage {
    public static final int DIRECTION_RECEIVE = 0;
    public static final int DIRECTION_SEND = 1;
    /**
     * sendStatus holds one of these values. Direction uses its own 0 and 1 constants.
     */
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_REVOKED = 4;

    public MmrChannel channel;
    public String messageId;
    public String clientMsgNo;
    public String senderId;
    public String receiverId;
    public int contentType;
    public MmrMessageContent content;
    public long timestamp;
    public int direction;
    public int sendStatus;
    public boolean read;
    public String bodyJson;
}
