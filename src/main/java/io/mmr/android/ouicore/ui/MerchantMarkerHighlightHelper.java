/*
 * Decides whether a map marker matches a search keyword by reading its title, firm, contact name
 * and phone from the marker properties and passing them to the shared cache search matcher.
 */
package io.mmr.android.ouicore.ui;

import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.utils.merchant_map_cache.MerchantMapCacheSearchMatcher;

final class MerchantMarkerHighlightHelper {

    private MerchantMarkerHighlightHelper() {
    }

    /**
     * Null properties never highlight; the title passed on is markerTitle, or the firm name when
     * markerTitle is blank.
     */
    static boolean shouldHighlight(JSONObject properties, String keyword) {
        if (properties == null) {
            return false;
        }
        String markerTitle = properties.getString("markerTitle");
        String merchantName = properties.getString("firm");
        String contactName = properties.getString("contact_name");
        String contactPhone = properties.getString("contact_phone");
        return MerchantMapCacheSearchMatcher.matches(
                firstNonEmpty(markerTitle, merchantName),
                contactName,
                contactPhone,
                keyword
        );
    }

    private static String firstNonEmpty(String first, String second) {
        // Whitespace-only counts as empty, but a non-blank first value is returned untrimmed; a
        // null second value becomes "".
        if (first != null && !first.trim().isEmpty()) {
            return first;
        }
        return second == null ? "" : second;
    }
}
