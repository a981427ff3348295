/*
 * Turns a map-seedling share item into a checked navigation target made of a mode, coordinates and
 * a keyword. resolve rejects other share types and converts the item's info into a JSON object
 * through toJsonObject. It then accepts the data only if isValidModeAndCoordinate passes. Every
 * rejection returns the same invalid Result, so callers test isValid rather than the fields.
 */
package io.mmr.android.ouicore.ui;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.widget.SharePopupView;

public final class MapSeedlingShareNavigationResolver {
    private MapSeedlingShareNavigationResolver() {
    }

    public static Result resolve(SharePopupView.ShareItem item) {
        if (item == null || item.shareType != ShareType.MapSeedling) {
            return Result.invalid();
        }

        JSONObject data = toJsonObject(item.info);
        if (data == null) {
            return Result.invalid();
        }

        String mode = data.getString("mode");
        double latitude = data.getDoubleValue("lati");
        double longitude = data.getDoubleValue("long");
        if (!isValidModeAndCoordinate(mode, latitude, longitude)) {
            return Result.invalid();
        }

        String keyword = data.getString("keyword");
        // A missing keyword becomes an empty string, so a valid Result never holds a null keyword.
        return Result.valid(mode, latitude, longitude, keyword == null ? "" : keyword);
    }

    private static JSONObject toJsonObject(Object info) {
        if (info == null) {
            return null;
        }
        try {
            if (info instanceof JSONObject) {
                return (JSONObject) info;
            }
            if (info instanceof String) {
                return JSONObject.parseObject((String) info);
            }
            return JSONObject.parseObject(JSON.toJSONString(info));
        } catch (Exception ignored) {
            return null;
        }
    }

    private static boolean isValidModeAndCoordinate(String mode, double latitude, double longitude) {
        // Calling equals on the constants lets a null mode fail this check without an exception.
        if (!ShareMode.SHOP.equals(mode) && !ShareMode.SEEDLING.equals(mode)) {
            return false;
        }
        // NaN must be caught here because every comparison with NaN is false, so the range checks
        // below would let it through.
        if (Double.isNaN(latitude) || Double.isInfinite(latitude)) {
            return false;
        }
        if (Double.isNaN(longitude) || Double.isInfinite(longitude)) {
            return false;
        }
        if (latitude < -90.0 || latitude > 90.0) {
            return false;
        }
        if (longitude < -180.0 || longitude > 180.0) {
            return false;
        }
        // (0, 0) is treated as a missing location
        return latitude != 0.0 || longitude != 0.0;
    }

    public static final class ShareMode {
        public static final String SHOP = "shop";
        public static final String SEEDLING = "seedling";

        private ShareMode() {
        }
    }

    public static final class Result {
        public final String mode;
        public final double latitude;
        public final double longitude;
        public final String keyword;
        private final boolean valid;

        private Result(String mode, double latitude, double longitude, String keyword, boolean valid) {
            this.mode = mode;
            this.latitude = latitude;
            this.longitude = longitude;
            this.keyword = keyword;
            this.valid = valid;
        }

        public static Result valid(String mode, double latitude, double longitude, String keyword) {
            return new Result(mode, latitude, longitude, keyword, true);
        }

        public static Result invalid() {
            // The fields of an invalid result are empty strings and zero coordinates; only isValid
            // tells it apart from a real one.
            return new Result("", 0.0, 0.0, "", false);
        }

        public boolean isValid() {
            return valid;
        }
    }
}
