/*
 * Reduces a VideoItem to an immutable map target: latitude, longitude and display address, plus a
 * validity flag. A selected location on the item is preferred for each coordinate and for the
 * address, with the item's own map fields and current address as fallbacks. Any target that fails
 * the checks in from carries 0,0 coordinates and only the trimmed address.
 */
package io.mmr.android.ouicore.ui;

import io.mmr.android.ouicore.entity.SelectedLocation;
import io.mmr.android.ouicore.entity.VideoItem;

public final class MomentLocationNavigationTarget {
    private final double latitude;
    private final double longitude;
    private final String address;
    private final boolean valid;

    private MomentLocationNavigationTarget(double latitude, double longitude, String address, boolean valid) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.valid = valid;
    }

    public static MomentLocationNavigationTarget from(VideoItem item) {
        if (item == null) {
            return invalid();
        }
        SelectedLocation location = item.getSelectedLocation();
        // Without a selected location, the item's current address is used trimmed, with null
        // becoming empty; with one, displayNameOr decides, given the current address as its
        // argument.
        String address = location == null
                ? (item.getCurrentAddress() == null ? "" : item.getCurrentAddress().trim())
                : location.displayNameOr(item.getCurrentAddress());
        // Each coordinate falls back separately, so a selected location with only a latitude is
        // paired with the item's getMs_map_x longitude; y supplies latitude and x supplies
        // longitude.
        Double latitude = location != null && location.getLatitude() != null
                ? location.getLatitude()
                : item.getMs_map_y();
        Double longitude = location != null && location.getLongitude() != null
                ? location.getLongitude()
                : item.getMs_map_x();
        if (latitude == null || longitude == null) {
            return invalid(address);
        }
        double lat = latitude;
        double lng = longitude;
        // Example: 91,10 fails the range check, NaN fails isFinite, and 0,120 passes, but exactly
        // 0,0 fails.
        boolean validCoordinates = Double.isFinite(lat)
                && Double.isFinite(lng)
                && lat >= -90d
                && lat <= 90d
                && lng >= -180d
                && lng <= 180d
                && !(lat == 0d && lng == 0d);
        if (address.isEmpty() || !validCoordinates) {
            return invalid(address);
        }
        return new MomentLocationNavigationTarget(lat, lng, address, true);
    }

    private static MomentLocationNavigationTarget invalid() {
        return invalid("");
    }

    private static MomentLocationNavigationTarget invalid(String address) {
        return new MomentLocationNavigationTarget(0d, 0d, address == null ? "" : address.trim(), false);
    }

    public boolean isValid() {
        return valid;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
