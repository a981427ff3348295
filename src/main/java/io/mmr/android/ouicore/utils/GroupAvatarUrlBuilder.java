/*
 * Builds the list of avatar URLs for a group avatar. The list starts with the current user's face
 * URL, then adds friends' face URLs, up to eight entries. Any blank URL is replaced by the fixed
 * default avatar URL, so each included person still takes a slot.
 */
package io.mmr.android.ouicore.utils;

import io.mmr.android.ouicore.entity.FriendInfo;

import java.util.ArrayList;
import java.util.List;

public final class GroupAvatarUrlBuilder {
    public static final String DEFAULT_AVATAR = "https://cdn.example/90.jpg";
    /**
     * The list can hold eight URLs, but GroupAvatarGenerator loads only the first six.
     */
    private static final int MAX_COUNT = 8;

    private GroupAvatarUrlBuilder() {
    }

    public static List<String> build(String selfUserId, String selfFaceUrl, List<FriendInfo> friends) {
        List<String> urls = new ArrayList<>();
        addAvatar(urls, selfFaceUrl);
        if (friends == null) {
            ensureFallback(urls);
            return urls;
        }
        for (FriendInfo friend : friends) {
            // Checking the cap before adding stops the loop early, once the self entry plus seven
            // friends fill the list.
            if (urls.size() >= MAX_COUNT) {
                break;
            }
            if (friend == null) {
                continue;
            }
            // The current user's own entry in the friend list is skipped, so the self avatar added
            // first is not repeated. With a blank selfUserId, no friend is skipped.
            if (!isEmpty(selfUserId) && selfUserId.equals(friend.getUserID())) {
                continue;
            }
            addAvatar(urls, friend.getFaceURL());
        }
        ensureFallback(urls);
        return urls;
    }

    private static void addAvatar(List<String> urls, String avatarUrl) {
        // Entries past the cap are dropped quietly.
        if (urls.size() >= MAX_COUNT) {
            return;
        }
        urls.add(isEmpty(avatarUrl) ? DEFAULT_AVATAR : avatarUrl);
    }

    private static void ensureFallback(List<String> urls) {
        if (urls.isEmpty()) {
            urls.add(DEFAULT_AVATAR);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
