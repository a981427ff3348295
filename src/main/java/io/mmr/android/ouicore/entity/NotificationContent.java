/*
 * Serializable group record from a notification: group, owner, creator, creation time, member
 * count and notification text. Its fields match NotificationHead one for one.
 */
package io.mmr.android.ouicore.entity;

import java.io.Serializable;

public class NotificationContent implements Serializable {

    public String groupID;
    public String ownerUserID;
    public long createTime;
    public int memberCount;
    public String creatorUserID;
    public String notification;

}
