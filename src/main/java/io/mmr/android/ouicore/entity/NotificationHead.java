/*
 * Serializable group record with the same six fields as NotificationContent. NotificationMsg uses
 * it for its opUser part.
 */
package io.mmr.android.ouicore.entity;

import java.io.Serializable;

public class NotificationHead implements Serializable {
    public String groupID;
    public String ownerUserID;
    public long createTime;
    public int memberCount;
    public String creatorUserID;
    public String notification;
}
