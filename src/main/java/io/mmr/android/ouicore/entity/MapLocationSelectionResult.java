/*
 * Represents a place picked on a map, either a merchant with a positive id or a bare coordinate.
 * It is built only through the merchant and coordinate factories, which both go through create.
 * create trims every text field and turns null into an empty string, so the text getters never
 * return null, and they trim once more on the way out. There are no setters, so
 * withAdministrativeArea returns a new copy with other province, city and district values and
 * leaves this one unchanged.
 */
package io.mmr.android.ouicore.entity;

public final class MapLocationSelectionResult {
    public static final String TYPE_MERCHANT = "merchant";
    public static final String TYPE_COORDINATE = "coordinate";

    private String type;
    private int merchantId;
    private String displayName;
    private String geographicAddress;
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;

    private MapLocationSelectionResult() {}

    public static MapLocationSelectionResult merchant(int merchantId, String displayName, String geographicAddress,
                                                      double latitude, double longitude,
                                                      String province, String city, String district) {
        // Zero or negative ids throw IllegalArgumentException, so every merchant result carries a
        // merchantId above 0.
        if (merchantId <= 0) {
            throw new IllegalArgumentException("merchantId must be positive");
        }
        return create(TYPE_MERCHANT, merchantId, displayName, geographicAddress, latitude, longitude, province, city, district);
    }

    public static MapLocationSelectionResult coordinate(String displayName, String geographicAddress,
                                                        double latitude, double longitude,
                                                        String province, String city, String district) {
        // Coordinate results always store merchantId 0, which makes isMerchant false for them.
        return create(TYPE_COORDINATE, 0, displayName, geographicAddress, latitude, longitude, province, city, district);
    }

    private static MapLocationSelectionResult create(String type, int merchantId, String displayName, String geographicAddress,
                                                     double latitude, double longitude,
                                                     String province, String city, String district) {
        MapLocationSelectionResult result = new MapLocationSelectionResult();
        result.type = type;
        result.merchantId = merchantId;
        result.displayName = trim(displayName);
        result.geographicAddress = trim(geographicAddress);
        result.latitude = latitude;
        result.longitude = longitude;
        result.province = trim(province);
        result.city = trim(city);
        result.district = trim(district);
        return result;
    }

    /**
     * Re-runs create with this object's type, id, names and coordinates, so the new area strings
     * are trimmed the same way and a null argument becomes an empty string.
     */
    public MapLocationSelectionResult withAdministrativeArea(String province, String city, String district) {
        return create(type, merchantId, displayName, geographicAddress, latitude, longitude, province, city, district);
    }

    public boolean isMerchant() {
        // Requires both the merchant type tag and a positive id; a coordinate result fails on both
        // counts.
        return TYPE_MERCHANT.equals(type) && merchantId > 0;
    }

    /**
     * Accepts values inside the world ranges but rejects the exact point (0, 0), the default
     * double values. For example latitude 30.5 with longitude 114.3 passes, while (0, 0) or
     * longitude 181 fails, and NaN fails because every comparison with NaN is false.
     */
    public boolean hasValidCoordinates() {
        return longitude >= -180 && longitude <= 180
                && latitude >= -90 && latitude <= 90
                && !(longitude == 0 && latitude == 0);
    }

    public String getType() {
        return type;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getDisplayName() {
        return trim(displayName);
    }

    public String getGeographicAddress() {
        return trim(geographicAddress);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return trim(province);
    }

    public String getCity() {
        return trim(city);
    }

    public String getDistrict() {
        return trim(district);
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}
