/*
 * Turns a publish location state into request parameters, kept in insertion order by
 * LinkedHashMap.
 */
package io.mmr.android.ouicore.ui;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PublishLocationRequestParameters {
    private PublishLocationRequestParameters() {
    }

    public static Map<String, Object> build(PublishLocationState state, boolean includeLegacyMapCoordinate) {
        Map<String, Object> params = new LinkedHashMap<>();
        // A null or excluded state yields an empty map, so no location fields are sent.
        if (state == null || !state.shouldInclude()) return params;
        params.put("address", state.getGeographicAddress());
        params.put("locationDisplayName", state.getDisplayName());
        params.put("locationType", state.getType());
        params.put("locationMerchantId", state.getMerchantId());
        params.put("province", state.getProvince());
        params.put("city", state.getCity());
        params.put("district", state.getDistrict());
        // The legacy keys carry longitude as x and latitude as y, added only when asked for.
        if (includeLegacyMapCoordinate) {
            params.put("ms_map_x", state.getLongitude());
            params.put("ms_map_y", state.getLatitude());
        }
        return params;
    }
}
