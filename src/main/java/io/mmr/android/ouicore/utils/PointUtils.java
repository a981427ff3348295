/*
 * Awards points for user actions by posting a points record to the server, with the amount taken
 * from a per-key config map. The public addPoint reads the config from local prefs when cached;
 * otherwise it fetches it from the server, caches it and then posts. Either way the amount for the
 * action key goes through normalizeConfiguredPoint, replacing the item's point, before the private
 * addPoint sends userId, m_id, point and comments.
 */
package io.mmr.android.ouicore.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.TypeReference;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.services.MmrService;

import java.util.Map;

public class PointUtils {
    private static final String PREF_NAME = "task_center_prefs";
    private static final String KEY_POINT_CONFIG = "point_config";

    private static PointUtils instance;

    /**
     * Lazily creates one shared instance; it keeps no per-call state.
     */
    public static PointUtils getInstance() {
        if (instance == null) {
            instance = new PointUtils();
        }
        return instance;
    }

    /**
     * 保存配置到 SharedPreferences
     */
    private void saveToPrefs(String key, String value) {
        // Without an application instance, saving is skipped and reading returns null, which sends
        // addPoint down the server path.
        if (BaseApp.inst() == null) return;
        SharedPreferences prefs = BaseApp.inst().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    /**
     * 从 SharedPreferences 获取配置
     */
    private String getFromPrefs(String key) {
        if (BaseApp.inst() == null) return null;
        SharedPreferences prefs = BaseApp.inst().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    public void addPoint(PointItem pointItem, String key) {
        // 先尝试从 SharedPreferences 获取配置
        String cachedConfig = getFromPrefs(KEY_POINT_CONFIG);
        // Once a config is cached, this class does not fetch it from the server again; the cached
        // JSON is parsed and written back.
        if (cachedConfig != null) {
            try {
                // A parse failure posts the item with the point it came with, since setPoint is
                // skipped.
                Map<String, Integer> configMap = JSON.parseObject(cachedConfig, new TypeReference<Map<String, Integer>>() {});
                // 配置更新
                saveToPrefs(KEY_POINT_CONFIG, GsonHel.toJson(configMap));
                // 获取对应 key 的积分值
                int configPoint = getIntValue(configMap, key);
                // 更新积分
                pointItem.setPoint(normalizeConfiguredPoint(key, configPoint));

                addPoint(pointItem);
            } catch (Exception e) {
                // 解析失败，直接使用默认值
                addPoint(pointItem);
            }
            return;
        }
        Parameter param = new Parameter();
        // The userId is the logged-in account id when there is one, else the item's m_id; the
        // posting request picks it the same way.
        if (BaseApp.inst().loginMmrCertificate != null) {
            param.add("userId", BaseApp.inst().loginMmrCertificate.id);
        } else {
            param.add("userId", pointItem.getM_id());
        }
        // The config request carries only userId.
        N.API(MmrService.class)
                .pointConfig(param.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object responseData) {
                        try {
                            // 将配置转换为 JSON 字符串存储到 SharedPreferences
                            String configJson = GsonHel.toJson(responseData);
                            // Parsed before saving, so a reply that is not a string-to-integer map
                            // is never cached and nothing is posted.
                            Map<String, Integer> configMap = JSON.parseObject(configJson, new TypeReference<Map<String, Integer>>() {});
                            // 保存到 SharedPreferences
                            saveToPrefs(KEY_POINT_CONFIG, configJson);
                            // 获取对应 key 的积分值
                            int configPoint = getIntValue(configMap, key);
                            // 更新积分
                            pointItem.setPoint(normalizeConfiguredPoint(key, configPoint));
                            addPoint(pointItem);
                        } catch (Exception e) {
                            // 解析失败，不做任何操作
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Sends one award; called only after the public addPoint has settled the amount.
     */
    private void addPoint(PointItem pointItem) {
        Parameter param = new Parameter();
        if (BaseApp.inst().loginMmrCertificate != null) {
            param.add("userId", BaseApp.inst().loginMmrCertificate.id);
        } else {
            param.add("userId", pointItem.getM_id());
        }
        // m_id is sent separately from userId, so both hold the item's id when nobody is logged
        // in.
        param.add("m_id", pointItem.getM_id());
        param.add("point", pointItem.getPoint());
        param.add("comments", pointItem.getComments());
        N.API(MmrService.class)
                .addPoint(param.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    // The reply body is ignored; the award is fire-and-forget.
                    @Override
                    public void onSuccess(Object responseData) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * Unboxing a missing key's null throws, which the catch turns into 0: with no SHARE entry, a
     * SHARE award posts 0 points.
     */
    private int getIntValue(Map<String, Integer> map, String key) {
        try {
            return map.get(key);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * MESSAGE_BATCH always costs points: a configured 5 or -5 both become -5. Other keys pass
     * through unchanged.
     */
    public static int normalizeConfiguredPoint(String key, int configPoint) {
        if (PointConfigKey.MESSAGE_BATCH.getKey().equals(key)) {
            return -Math.abs(configPoint);
        }
        return configPoint;
    }

    /**
     * Request payload holder; its point is replaced by the configured amount whenever the config
     * parses, even when that amount falls back to 0.
     */
    public static class PointItem {
        private Integer m_id;
        private Integer point;
        private String comments;

        public PointItem() {
        }

        public PointItem(Integer m_id, Integer point, String comments) {
            this.m_id = m_id;
            this.point = point;
            this.comments = comments;
        }

        public Integer getM_id() {
            return m_id;
        }

        public void setM_id(Integer m_id) {
            this.m_id = m_id;
        }

        public Integer getPoint() {
            return point;
        }

        public void setPoint(Integer point) {
            this.point = point;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }
    }

    /**
     * Each key string equals the constant's name and is looked up in the config map.
     */
    public enum PointConfigKey {
        INVITE_FRIEND("INVITE_FRIEND"),
        SHARE("SHARE"),
        PUBLISH_SUPPLY("PUBLISH_SUPPLY"),
        PUBLISH_DEMAND("PUBLISH_DEMAND"),
        PUBLISH_VIEW("PUBLISH_VIEW"),
        ADD_FRIEND("ADD_FRIEND"),
        SET_USER_LABEL("SET_USER_LABEL"),
        CHECK_IN("CHECK_IN"),
        INVITE_FRIEND_CODE("INVITE_FRIEND_CODE"),
        USER_VERIFY("USER_VERIFY"),
        COMPANY_VERIFY("COMPANY_VERIFY"),
        SERVICE_VERIFY("SERVICE_VERIFY"),
        MESSAGE_BATCH("MESSAGE_BATCH"),
        REGISTER("REGISTER"),
        STATION_VERIFY("STATION_VERIFY");


        private String key;

        private PointConfigKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
