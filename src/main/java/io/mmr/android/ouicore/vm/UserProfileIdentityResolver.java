/*
 * Picks the id a profile should use: the loaded user's id when it is non-empty, otherwise the
 * requested id, with null turned into an empty string.
 */
package io.mmr.android.ouicore.vm;

import io.mmr.android.ouicore.entity.UserInfo;

public final class UserProfileIdentityResolver {

    private UserProfileIdentityResolver() {
    }

    public static String canonicalProfileId(String requestedUserId, UserInfo userInfo) {
        if (userInfo != null && userInfo.getId() != null && userInfo.getId().length() > 0) {
            return userInfo.getId();
        }
        return requestedUserId == null ? "" : requestedUserId;
    }
}
