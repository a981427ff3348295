/*
 * Decides which notifications are shown as new-user rows and converts a notification into a
 * UserItem for display and friend requests.
 */
package io.mmr.android.ouicore.ui;

import io.mmr.android.ouicore.entity.SystemNotificationItem;
import io.mmr.android.ouicore.entity.UserItem;

public final class SystemNotificationFriendRowMapper {

    private SystemNotificationFriendRowMapper() {
    }

    /**
     * A new user is any notification that is not a matching type and lacks a title or content; a
     * null item gives false.
     */
    public static boolean isNewUser(SystemNotificationItem item) {
        return item != null
                && !"matchingBuy".equals(item.getType())
                && !"matchingSell".equals(item.getType())
                && (item.getTitle() == null || item.getContent() == null);
    }

    /**
     * item must be non-null, and a null address becomes "".
     */
    public static UserItem toUserItem(SystemNotificationItem item) {
        return new UserItem(
                String.valueOf(item.getId()),
                item.getAvatar(),
                SystemNotificationUserTextFormatter.formatNameAndPhone(
                        item.getName(),
                        item.getPhone()
                ),
                item.getPhone(),
                item.getAddress() == null ? "" : item.getAddress(),
                null
        );
    }
}
