/*
 * Holds one subscribed keyword and its region with plain accessors. getRegionText is the only
 * derived value and turns the two region fields into one display string.
 */
package io.mmr.android.ouicore.entity;

import android.text.TextUtils;

/**
 * A quick-message keyword the user subscribed to, limited to a province and city (both empty for
 * the whole country).
 */
public class KeywordItem {
    private String id;
    private String keyword;
    private String province;
    private String city;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * "省 市", only the province when the city repeats it or is empty, and "全国" with neither.
     */
    public String getRegionText() {
        // TextUtils.isEmpty treats null and "" alike; a blank "  " counts as set.
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
            return "全国";
        }
        // Province "北京" with city "北京" gives "北京", as does province "浙江" with a null city.
        if (TextUtils.isEmpty(city) || city.equals(province)) {
            return province;
        }
        // Reached with a city but no province, giving the city alone.
        if (TextUtils.isEmpty(province)) {
            return city;
        }
        // Province "浙江" with city "杭州" gives "浙江 杭州".
        return province + " " + city;
    }
}
