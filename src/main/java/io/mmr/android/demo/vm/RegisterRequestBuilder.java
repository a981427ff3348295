/*
 * Builds the address and coordinate part of a registration body, choosing between a user-selected
 * street and fallback values.
 */
package io.mmr.android.demo.vm;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册请求体构造器。
 */
public final class RegisterRequestBuilder {

    private RegisterRequestBuilder() {
    }

    /**
     * 构造注册位置字段。
     * <p>
     * 街道非空白时使用去除首尾空白的街道与传入坐标，否则使用兜底地址与兜底坐标。
     */
    public static Map<String, Object> buildLocationParameters(String street,
                                                              double mapX,
                                                              double mapY,
                                                              String fallbackAddress,
                                                              double fallbackMapX,
                                                              double fallbackMapY) {
        // Blank means null or whitespace only. For example, street "  Main Rd " gives address
        // "Main Rd" with mapX and mapY, while "   " gives fallbackAddress with the fallback
        // coordinates. The choice is made once, so the address and the coordinates always come
        // from the same source.
        boolean hasSelectedLocation = street != null && !street.trim().isEmpty();
        Map<String, Object> params = new HashMap<>();
        params.put("address", hasSelectedLocation ? street.trim() : fallbackAddress);
        params.put("ms_map_x", hasSelectedLocation ? mapX : fallbackMapX);
        params.put("ms_map_y", hasSelectedLocation ? mapY : fallbackMapY);
        return params;
    }
}
