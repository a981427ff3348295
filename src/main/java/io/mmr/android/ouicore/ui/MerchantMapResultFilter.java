/*
 * Reduces a fastjson array of map merchants to those the public map may show. Each item is kept or
 * dropped by asking MerchantMapCacheVisibility.shouldDelete with its delete_time, point_status and
 * normalized business_status.
 */
package io.mmr.android.ouicore.ui;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.ui.merchantupload.MerchantBusinessStatus;
import io.mmr.android.ouicore.utils.merchant_map_cache.MerchantMapCacheVisibility;

/**
 * Keeps only the merchants the public map may show, by the same rule the merchant cache applies
 * when it syncs: deleted, unapproved and probably closed merchants are dropped.
 */
final class MerchantMapResultFilter {

    private MerchantMapResultFilter() {
    }

    /**
     * Never returns null; a null input gives an empty array.
     */
    static JSONArray filterPublic(JSONArray items) {
        JSONArray result = new JSONArray();
        if (items == null) {
            return result;
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            // Null elements are skipped as well; getIntValue gives 0 for a missing
            // business_status, and that 0 goes through normalize like any other value.
            if (item == null || MerchantMapCacheVisibility.shouldDelete(item.getString("delete_time"),
                    item.getString("point_status"),
                    MerchantBusinessStatus.normalize(item.getIntValue("business_status")))) {
                continue;
            }
            // Kept items are the same objects as in the input, in the same order.
            result.add(item);
        }
        return result;
    }
}
