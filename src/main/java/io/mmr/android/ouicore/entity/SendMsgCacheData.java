/*
 * Process-wide singleton holding two strings that it saves to and loads from SharedPreferences as
 * JSON under one fixed key. cache writes the current instance. getCache parses a new, separate
 * object and leaves the singleton untouched. clear deletes the key through the application context
 * rather than a passed-in one.
 */
package io.mmr.android.ouicore.entity;

import android.content.Context;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.utils.L;
import io.mmr.android.ouicore.utils.SharedPreferencesUtil;

public class SendMsgCacheData {

    private static final String TAG = "SendMsgCacheData";

    private static SendMsgCacheData instance;

    /**
     * Synchronized, so threads that race on the first call still get one shared instance.
     */
    public synchronized static SendMsgCacheData getInstance() {
        if (null == instance) {
            instance = new SendMsgCacheData();
        }
        return instance;
    }

    private SendMsgCacheData(){}

    /**
     * 手机通信录
     */
    public String phones;

    public String ids;


    /**
     * 缓存当前数据
     */
    public void cache(Context context) {
        SharedPreferencesUtil.get(context).setCache("user.SendMsgCacheData", GsonHel.toJson(this));
    }

    /**
     * 获取上一次缓存的数据
     */
    public SendMsgCacheData getCache(Context context) {
        String cache = SharedPreferencesUtil.get(context).getString("user.SendMsgCacheData");
        // An empty stored string is treated as no cache and yields null, not an empty object.
        if (cache.isEmpty()) return null;
        return GsonHel.fromJson(cache, SendMsgCacheData.class);
    }


    /**
     * 清除缓存数据
     */
    public void clear() {
        SharedPreferencesUtil.remove(BaseApp.inst(), "user.SendMsgCacheData");
        L.e(TAG, "SendMsgCacheData 已移除");
    }

}
