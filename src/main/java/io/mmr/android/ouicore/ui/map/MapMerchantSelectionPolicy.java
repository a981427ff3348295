/*
 * Turns a fastjson2 marker object into a MapMerchantCandidate, or into null when the marker lacks
 * a positive merchant id, a non-blank name or usable coordinates. uniqueMerchant runs that
 * conversion only when it gets exactly one marker and equal firstX and firstY.
 */
package io.mmr.android.ouicore.ui.map;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

public final class MapMerchantSelectionPolicy {

    public MapMerchantCandidate fromMarker(JSONObject item) {
        if (item == null) {
            return null;
        }

        String markerType = trim(item.getString("markerType"));
        // Shop markers keep the merchant id under "id", all others under "merchant_id"
        int merchantId;
        if ("shop".equals(markerType) || "shop_legacy".equals(markerType)) {
            merchantId = item.getIntValue("id");
        } else {
            merchantId = item.getIntValue("merchant_id");
        }

        String name = firstNonBlank(item.getString("firm"), item.getString("markerTitle"));
        // ms_map_x is read as longitude and ms_map_y as latitude; absent keys read as 0, so a
        // marker missing both is rejected by validCoordinates.
        double longitude = item.getDoubleValue("ms_map_x");
        double latitude = item.getDoubleValue("ms_map_y");
        if (merchantId <= 0 || name.isEmpty() || !validCoordinates(latitude, longitude)) {
            return null;
        }

        String markerKey = trim(item.getString("markerKey"));
        // Raw JSON values are concatenated, so an absent field appears as the text null; e.g. x
        // 116.4, y 39.9 and id 42 give 116.4_39.9_42.
        if (markerKey.isEmpty()) {
            // Fall back to a key built from the coordinates and the first id field present
            markerKey = item.get("ms_map_x") + "_"
                    + item.get("ms_map_y") + "_"
                    + (item.get("id") != null ? item.get("id")
                    : item.get("merchant_id") != null ? item.get("merchant_id") : item.get("m_id"));
        }
        return new MapMerchantCandidate(merchantId, name, item.getString("address"),
                latitude, longitude, markerKey, markerType);
    }

    public MapMerchantCandidate uniqueMerchant(JSONArray markers, int firstX, int firstY) {
        if (markers != null && firstX == firstY && markers.size() == 1) {
            return fromMarker(markers.getJSONObject(0));
        }
        return null;
    }

    private String firstNonBlank(String first, String second) {
        String value = trim(first);
        return value.isEmpty() ? trim(second) : value;
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Rejects longitude outside ±180, latitude outside ±90, the exact point (0, 0), and NaN
     * because every comparison with NaN is false; (0, 10) still passes.
     */
    private boolean validCoordinates(double latitude, double longitude) {
        return longitude >= -180d && longitude <= 180d
                && latitude >= -90d && latitude <= 90d
                && (longitude != 0d || latitude != 0d);
    }
}
