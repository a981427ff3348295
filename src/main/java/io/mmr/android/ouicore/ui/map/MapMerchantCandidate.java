/*
 * Holds one merchant picked from a map marker as an immutable value whose id, texts, coordinates,
 * marker key and source are fixed at construction. Every text field is trimmed and null becomes an
 * empty string, so the text getters never return null.
 */
package io.mmr.android.ouicore.ui.map;

public final class MapMerchantCandidate {

    private final int merchantId;
    private final String name;
    private final String address;
    private final double latitude;
    private final double longitude;
    private final String markerKey;
    private final String source;

    public MapMerchantCandidate(int merchantId, String name, String address,
                                double latitude, double longitude,
                                String markerKey, String source) {
        this.merchantId = merchantId;
        this.name = trim(name);
        this.address = trim(address);
        this.latitude = latitude;
        this.longitude = longitude;
        this.markerKey = trim(markerKey);
        this.source = trim(source);
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMarkerKey() {
        return markerKey;
    }

    public String getSource() {
        return source;
    }

    /**
     * Shared rule for all four text fields; e.g. "  Cafe " becomes "Cafe" and null becomes "".
     */
    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}
