/*
 * Immutable location with display and geographic addresses, province, city, district, a type, a
 * merchant id and coordinates. Every string is trimmed, with null turned into an empty string. It
 * is built from plain parts, from a map selection result, or from a map address item. A null input
 * to either factory gives an all-empty location.
 */
package io.mmr.android.ouicore.entity;

public final class AssociationLocation {
    private final String displayAddress;
    private final String geographicAddress;
    private final String province;
    private final String city;
    private final String district;
    private final String type;
    private final int merchantId;
    private final double longitude;
    private final double latitude;

    public AssociationLocation(String displayAddress, String province, String city, String district) {
        // The geographic address copies the display address, the type is "coordinate", and the
        // merchant id, longitude and latitude are 0.
        this(displayAddress, displayAddress, province, city, district, "coordinate", 0, 0, 0);
    }

    private AssociationLocation(String displayAddress, String geographicAddress, String province,
                                String city, String district, String type, int merchantId,
                                double longitude, double latitude) {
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

    public static AssociationLocation fromSelection(MapLocationSelectionResult result) {
        if (result == null) {
            return new AssociationLocation("", "", "", "");
        }
        return new AssociationLocation(result.getDisplayName(), result.getGeographicAddress(),
                result.getProvince(), result.getCity(), result.getDistrict(), result.getType(),
                result.getMerchantId(), result.getLongitude(), result.getLatitude());
    }

    public static AssociationLocation fromMapAddress(MapAddressItem item) {
        if (item == null) {
            return new AssociationLocation("", "", "", "");
        }
        String detail = clean(item.getAddressDetail());
        String name = clean(item.getAddressName());
        // The result always equals detail followed by name with no separator, e.g. "X" and "Y"
        // give "XY"; when either is empty only the other remains.
        String address = detail.isEmpty() ? name : detail + (name.isEmpty() ? "" : name);
        // The combined text becomes both the display address and the district, leaving province
        // and city empty.
        return new AssociationLocation(address, "", "", address);
    }

    public String getDisplayAddress() {
        return displayAddress;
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

    public String getGeographicAddress() {
        return geographicAddress;
    }

    public String getType() {
        return type;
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

    /**
     * Only the display address is checked; the coordinates and region parts may still be empty or
     * zero.
     */
    public boolean isComplete() {
        return !displayAddress.isEmpty();
    }

    private static String clean(String value) {
        return value == null ? "" : value.trim();
    }
}
