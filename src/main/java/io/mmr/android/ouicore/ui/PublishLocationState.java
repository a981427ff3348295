/*
 * Holds the location attached to a post being published: whether to include it, its display name,
 * address, type, merchant id, coordinates and region names. Instances come from the static
 * factories and change through select or clear. They turn back into a MapLocationSelectionResult
 * for the map picker and are read by PublishLocationRequestParameters for requests. Strings read
 * through the getters are trimmed and never null.
 */
package io.mmr.android.ouicore.ui;

import androidx.annotation.Nullable;

import io.mmr.android.ouicore.entity.MapLocationSelectionResult;

public final class PublishLocationState {
    private boolean include;
    private String displayName;
    private String geographicAddress;
    private String type;
    private int merchantId;
    private double longitude;
    private double latitude;
    private String province;
    private String city;
    private String district;

    /**
     * Each string is trimmed and null becomes empty, so restored states and copies start out
     * normalized.
     */
    private PublishLocationState(boolean include, String displayName, String geographicAddress, String type, int merchantId,
                                 double longitude, double latitude, String province, String city, String district) {
        this.include = include;
        this.displayName = normalize(displayName);
        this.geographicAddress = normalize(geographicAddress);
        this.type = normalize(type);
        this.merchantId = merchantId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.province = normalize(province);
        this.city = normalize(city);
        this.district = normalize(district);
    }

    /**
     * A blank address gives the excluded empty state; otherwise the address serves as both display
     * name and geographic address, with type "coordinate", merchant id 0 and no region names.
     */
    public static PublishLocationState fromDefault(String defaultAddress, double defaultLongitude, double defaultLatitude) {
        String normalizedAddress = normalize(defaultAddress);
        if (normalizedAddress.isEmpty()) {
            return empty();
        }
        return new PublishLocationState(true, normalizedAddress, normalizedAddress, "coordinate", 0,
                defaultLongitude, defaultLatitude, "", "", "");
    }

    /**
     * Short form: when included, the single address goes through fromDefault, so a blank address
     * still yields an excluded state.
     */
    public static PublishLocationState restore(boolean include, String address, double longitude, double latitude) {
        if (!include) return empty();
        return fromDefault(address, longitude, latitude);
    }

    /**
     * Unlike the short form, an included state is kept even when every string is blank.
     */
    public static PublishLocationState restore(boolean include, String displayName, String geographicAddress, String type,
                                               int merchantId, double longitude, double latitude,
                                               String province, String city, String district) {
        if (!include) return empty();
        return new PublishLocationState(true, displayName, geographicAddress, type, merchantId,
                longitude, latitude, province, city, district);
    }

    /**
     * Null clears the state. Values from the result are stored as given; the getters trim them on
     * read, and copy trims them through the constructor.
     */
    public void select(MapLocationSelectionResult result) {
        if (result == null) {
            clear();
            return;
        }
        include = true;
        displayName = result.getDisplayName();
        geographicAddress = result.getGeographicAddress();
        type = result.getType();
        merchantId = result.getMerchantId();
        longitude = result.getLongitude();
        latitude = result.getLatitude();
        province = result.getProvince();
        city = result.getCity();
        district = result.getDistrict();
    }

    public void select(String address, double longitude, double latitude) {
        // The same address fills both names; note that the factory takes latitude before
        // longitude.
        select(MapLocationSelectionResult.coordinate(address, address, latitude, longitude, "", "", ""));
    }

    /**
     * Resets to the same values that empty() produces, with include false.
     */
    public void clear() {
        include = false;
        displayName = "";
        geographicAddress = "";
        type = "coordinate";
        merchantId = 0;
        longitude = 0;
        latitude = 0;
        province = "";
        city = "";
        district = "";
    }

    /**
     * Returns an independent instance, so later select or clear calls on either one do not affect
     * the other.
     */
    public PublishLocationState copy() {
        return new PublishLocationState(include, displayName, geographicAddress, type, merchantId,
                longitude, latitude, province, city, district);
    }

    @Nullable
    public MapLocationSelectionResult toSelectionResult() {
        if (!include) return null;
        // A merchant result is built only for type "merchant" with a positive id; e.g. type
        // "merchant" with id 0 falls back to a coordinate result.
        if ("merchant".equals(type) && merchantId > 0) {
            return MapLocationSelectionResult.merchant(merchantId, displayName, geographicAddress,
                    latitude, longitude, province, city, district);
        }
        return MapLocationSelectionResult.coordinate(displayName, geographicAddress,
                latitude, longitude, province, city, district);
    }

    public boolean shouldInclude() {
        return include;
    }

    /**
     * An alias of the display name.
     */
    public String getAddress() {
        return getDisplayName();
    }

    public String getDisplayName() {
        return normalize(displayName);
    }

    public String getGeographicAddress() {
        return normalize(geographicAddress);
    }

    public String getType() {
        return normalize(type);
    }

    public int getMerchantId() {
        return merchantId;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getProvince() {
        return normalize(province);
    }

    public String getCity() {
        return normalize(city);
    }

    public String getDistrict() {
        return normalize(district);
    }

    private static PublishLocationState empty() {
        return new PublishLocationState(false, "", "", "coordinate", 0, 0, 0, "", "", "");
    }

    private static String normalize(@Nullable String value) {
        return value == null ? "" : value.trim();
    }
}
