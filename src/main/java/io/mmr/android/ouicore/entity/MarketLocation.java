/*
 * Immutable location value for the create-market page. It is built from a map selection, from a
 * map address item, or from plain display text and area names. All text is trimmed and nulls
 * become empty strings, and every factory turns null input into an all-empty location instead of
 * failing. isComplete treats a location as usable only when its display address is non-empty.
 */
package io.mmr.android.ouicore.entity;

/**
 * 创建市场页的位置数据。
 */
public final class MarketLocation {
    private final String displayAddress;
    private final String province;
    private final String city;
    private final String district;
    private final String geographicAddress;
    private final String type;
    private final int merchantId;
    private final double longitude;
    private final double latitude;

    /**
     * This public form reuses the display address as the geographic address and marks the location
     * as the coordinate type, with merchant id 0 and coordinates 0, 0.
     */
    public MarketLocation(String displayAddress, String province, String city, String district) {
        this(displayAddress, displayAddress, province, city, district, MapLocationSelectionResult.TYPE_COORDINATE, 0, 0, 0);
    }

    private MarketLocation(String displayAddress, String geographicAddress, String province, String city, String district,
                           String type, int merchantId, double longitude, double latitude) {
        this.displayAddress = clean(displayAddress);
        this.geographicAddress = clean(geographicAddress);
        this.province = clean(province);
        this.city = clean(city);
        this.district = clean(district);
        this.type = clean(type);
        this.merchantId = merchantId;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public static MarketLocation fromSelection(MapLocationSelectionResult result) {
        if (result == null) return new MarketLocation("", "", "", "");
        return new MarketLocation(
                result.getDisplayName(),
                result.getGeographicAddress(),
                result.getProvince(),
                result.getCity(),
                result.getDistrict(),
                result.getType(),
                result.getMerchantId(),
                result.getLongitude(),
                result.getLatitude());
    }

    public static MarketLocation fromMapAddress(MapAddressItem item) {
        if (item == null) return new MarketLocation("", "", "", "");
        // Detail and name are joined detail first, so detail Street 5 and name Park give Street
        // 5Park, and if either part is empty the other is used alone.
        String addressDetail = clean(item.getAddressDetail());
        String addressName = clean(item.getAddressName());
        String displayAddress = addressDetail.isEmpty()
                ? addressName
                : addressName.isEmpty() ? addressDetail : addressDetail + addressName;
        // The joined text fills both the display address and the district slot, while province and
        // city stay empty.
        return new MarketLocation(displayAddress, "", "", displayAddress);
    }

    public String getDisplayAddress() { return displayAddress; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getGeographicAddress() { return geographicAddress; }
    public String getType() { return type; }
    public int getMerchantId() { return merchantId; }
    public double getLongitude() { return longitude; }
    public double getLatitude() { return latitude; }

    public boolean isComplete() {
        return !displayAddress.isEmpty();
    }

    private static String clean(String value) {
        return value == null ? "" : value.trim();
    }
}
