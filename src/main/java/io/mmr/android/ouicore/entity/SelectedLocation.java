/*
 * toSelectionResult fills gaps from caller fallbacks. A blank display name or geographic address
 * falls back to the trimmed fallback address, and a null coordinate falls back to the fallback
 * number. The type and merchant id then decide between a merchant and a coordinate result. Text
 * getters trim and turn null into "", while the coordinate getters return the raw nullable Double.
 */
package io.mmr.android.ouicore.entity;

/**
 * 地图返回的位置实体，通过 {@link #toSelectionResult(String, double, double)}
 * 转成 {@link MapLocationSelectionResult} 使用。
 */
public class SelectedLocation {
    /**
     * 地址类型: merchant 或 coordinate
     */
    private String type;
    /**
     * 商家ID
     */
    private int merchantId;
    /**
     * 展示名称
     */
    private String displayName;
    /**
     * 地理地址
     */
    private String geographicAddress;
    /**
     * 经度
     */
    private Double longitude;
    /**
     * 纬度
     */
    private Double latitude;
    /**
     * 省区
     */
    private String province;
    /**
     * 城市
     */
    private String city;
    /**
     * 区域
     */
    private String district;

    /**
     * Uses the trimmed display name unless it is null or whitespace only; otherwise it uses the
     * trimmed fallback, or "" when the fallback is null. Example: "  Park " gives "Park", while "
     * " with fallback " Gate " gives "Gate".
     */
    public String displayNameOr(String fallback) {
        return isEmpty(displayName) ? trim(fallback) : displayName.trim();
    }

    /**
     * True only when both values are present, finite and in range (longitude -180..180, latitude
     * -90..90) and not both zero, so 0,0 counts as unset. Example: (0, 45) passes, while (0, 0)
     * and (181, 10) fail. toSelectionResult does not call this check.
     */
    public boolean hasValidCoordinates() {
        return longitude != null
                && latitude != null
                && Double.isFinite(longitude)
                && Double.isFinite(latitude)
                && longitude >= -180 && longitude <= 180
                && latitude >= -90 && latitude <= 90
                && !(longitude == 0D && latitude == 0D);
    }

    public MapLocationSelectionResult toSelectionResult(String fallbackAddress,
                                                        double fallbackLongitude,
                                                        double fallbackLatitude) {
        String locationName = displayNameOr(fallbackAddress);
        String geoAddress = isEmpty(geographicAddress) ? trim(fallbackAddress) : geographicAddress.trim();
        // Each coordinate is replaced on its own, so a point with only latitude set keeps that
        // latitude and takes the fallback longitude. Non-null values are not range-checked here.
        double finalLongitude = longitude == null ? fallbackLongitude : longitude;
        double finalLatitude = latitude == null ? fallbackLatitude : latitude;

        // Compares the raw field, not getType(), so " merchant" with surrounding spaces goes to
        // the coordinate branch. A merchant type with an id of 0 or below also goes there.
        if ("merchant".equals(type) && merchantId > 0) {
            return MapLocationSelectionResult.merchant(
                    merchantId,
                    locationName,
                    geoAddress,
                    finalLatitude,
                    finalLongitude,
                    province,
                    city,
                    district
            );
        }
        // Province, city and district are passed as stored, untrimmed and possibly null, unlike
        // what their getters return.
        return MapLocationSelectionResult.coordinate(
                locationName,
                geoAddress,
                finalLatitude,
                finalLongitude,
                province,
                city,
                district
        );
    }

    public String getType() {
        return trim(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getDisplayName() {
        return trim(displayName);
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getGeographicAddress() {
        return trim(geographicAddress);
    }

    public void setGeographicAddress(String geographicAddress) {
        this.geographicAddress = geographicAddress;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getProvince() {
        return trim(province);
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return trim(city);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return trim(district);
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Null-safe trim shared by the getters and the fallbacks: null becomes "".
     */
    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Whitespace-only strings count as empty, the same as null.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
