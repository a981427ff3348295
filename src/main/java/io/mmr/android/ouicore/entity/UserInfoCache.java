/*
 * Wraps one UserInfo so it can be stored in SharedPreferences as JSON under a single key and read
 * back. cache serializes this wrapper. The static getCache parses a new instance, or returns null
 * when the stored string is empty. The static clear deletes the key through the application
 * context.
 */
package io.mmr.android.ouicore.entity;

import android.content.Context;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.utils.L;
import io.mmr.android.ouicore.utils.SharedPreferencesUtil;

public class UserInfoCache {

    private static final String TAG = "UserInfoCache";

    public UserInfo userInfo;


    /**
     * 缓存当前数据
     */
    public void cache(Context context) {
        SharedPreferencesUtil.get(context).setCache("user.UserInfoCache", GsonHel.toJson(this));
    }

    /**
     * 获取上一次缓存的数据
     */
    public static UserInfoCache getCache(Context context) {
        String cache = SharedPreferencesUtil.get(context).getString("user.UserInfoCache");
        // An empty stored string means nothing was cached, so callers get null instead of a
        // wrapper with a null userInfo.
        if (cache.isEmpty()) return null;
        return GsonHel.fromJson(cache, UserInfoCache.class);
    }


    /**
     * 清除缓存数据
     */
    public static void clear() {
        SharedPreferencesUtil.remove(BaseApp.inst(), "user.UserInfoCache");
        L.e(TAG, "UserInfoCache 已移除");
    }

}
