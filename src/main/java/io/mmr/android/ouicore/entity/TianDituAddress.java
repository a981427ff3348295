/*
 * Immutable holder for a reverse-geocoded address. The constructor trims each text part once and
 * turns null into "", so those getters never return null. Latitude and longitude are stored
 * exactly as given.
 */
package io.mmr.android.ouicore.entity;

/**
 * 天地图逆地理编码结果。
 */
public final class TianDituAddress {
    private final String formattedAddress;
    private final String province;
    private final String city;
    private final String district;
    private final double latitude;
    private final double longitude;

    /**
     * Latitude comes before longitude; swapping them still compiles, since both are double.
     * Example: (" Main St ", null, ...) stores "Main St" and "".
     */
    public TianDituAddress(String formattedAddress,
                           String province,
                           String city,
                           String district,
                           double latitude,
                           double longitude) {
        this.formattedAddress = trim(formattedAddress);
        this.province = trim(province);
        this.city = trim(city);
        this.district = trim(district);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Null-safe trim used only by the constructor: null becomes "".
     */
    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}
