/*
 * Notification fields: isPrivate plus the receiving and sending IDs.
 */
package io.mmr.android.ouicore.entity;

public class BurnAfterReadingNotification {
    public boolean isPrivate;
    public String recvID;
    public String sendID;
}
