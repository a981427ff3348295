/*
 * Serializable notification payload that pairs an opUser record with a group record.
 */
package io.mmr.android.ouicore.entity;

import java.io.Serializable;

public class NotificationMsg implements Serializable {
    public NotificationHead opUser;
    public NotificationContent group;
}
