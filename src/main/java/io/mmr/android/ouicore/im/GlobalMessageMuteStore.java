/*
 * Persists a per-user flag that mutes all message prompts, stored under a fixed prefix plus the
 * user id. The static helpers build a fresh store over the app's MMKV instance on each call. The
 * package-private constructor accepts any Backend, so the key logic can run without MMKV. Null or
 * blank user ids are never read or written: they report unmuted and writes are dropped.
 */
package io.mmr.android.ouicore.im;

import com.tencent.mmkv.MMKV;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.utils.CurrentUser;

public final class GlobalMessageMuteStore {
    private static final String KEY_PREFIX = "global_message_muted_user_";

    interface Backend {
        boolean getBoolean(String key, boolean defaultValue);

        void putBoolean(String key, boolean value);
    }

    private final Backend backend;

    GlobalMessageMuteStore(Backend backend) {
        this.backend = backend;
    }

    boolean isMuted(String userID) {
        return isValidUser(userID) && backend.getBoolean(KEY_PREFIX + userID, false);
    }

    void setMuted(String userID, boolean muted) {
        if (isValidUser(userID)) {
            backend.putBoolean(KEY_PREFIX + userID, muted);
        }
    }

    public static boolean isCurrentUserMuted() {
        return isUserMuted(CurrentUser.id());
    }

    public static void setCurrentUserMuted(boolean muted) {
        setUserMuted(CurrentUser.id(), muted);
    }

    public static boolean isUserMuted(String userID) {
        return appStore().isMuted(userID);
    }

    public static void setUserMuted(String userID, boolean muted) {
        appStore().setMuted(userID, muted);
    }

    private static GlobalMessageMuteStore appStore() {
        MMKV mmkv = BaseApp.inst().mmkv;
        return new GlobalMessageMuteStore(new Backend() {
            @Override
            public boolean getBoolean(String key, boolean defaultValue) {
                // When MMKV is unavailable, reads return the default (false for isMuted) and
                // writes do nothing.
                return mmkv != null ? mmkv.decodeBool(key, defaultValue) : defaultValue;
            }

            @Override
            public void putBoolean(String key, boolean value) {
                if (mmkv != null) {
                    mmkv.encode(key, value);
                }
            }
        });
    }

    private static boolean isValidUser(String userID) {
        // Whitespace-only ids such as "  " count as invalid, the same as null.
        return userID != null && !userID.trim().isEmpty();
    }
}
