/*
 * Narrows a list of marker objects to those worth drawing for the current map view. With a
 * non-empty scope, every marker with a usable coordinate is kept. Otherwise the viewport corners
 * are parsed into Bounds, widened by half their span on each side, and only markers inside those
 * bounds are kept. Latitude comes from ms_map_y and longitude from ms_map_x; an item missing
 * either value reads it as 0.
 */
package io.mmr.android.ouicore.utils.merchant_map_cache;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

public class MerchantMapViewportLimiter {
    /**
     * Fraction of the viewport span added as margin on each side.
     */
    private static final double VIEWPORT_PADDING_RATIO = 0.5;

    private MerchantMapViewportLimiter() {
    }

    public static JSONArray limit(JSONArray source, String scope, double latitude, double longitude, int zoom, String northEast, String southWest) {
        if (source == null || source.isEmpty()) {
            return new JSONArray();
        }

        if (!isEmpty(scope)) {
            return collectValidMarkers(source);
        }

        Bounds bounds = Bounds.parse(northEast, southWest);
        // Missing or unparsable corners yield no markers at all, not the unfiltered list.
        if (bounds == null) {
            return new JSONArray();
        }

        JSONArray result = new JSONArray();
        for (int i = 0; i < source.size(); i++) {
            JSONObject item = source.getJSONObject(i);
            if (item == null) {
                continue;
            }
            double itemLatitude = item.getDoubleValue("ms_map_y");
            double itemLongitude = item.getDoubleValue("ms_map_x");
            if (!isValidCoordinate(itemLatitude, itemLongitude)) {
                continue;
            }
            if (bounds == null || bounds.contains(itemLatitude, itemLongitude)) {
                result.add(item);
            }
        }
        return result;
    }

    private static JSONArray collectValidMarkers(JSONArray source) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < source.size(); i++) {
            JSONObject item = source.getJSONObject(i);
            if (item == null) {
                continue;
            }
            if (isValidCoordinate(item.getDoubleValue("ms_map_y"), item.getDoubleValue("ms_map_x"))) {
                result.add(item);
            }
        }
        return result;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Rejects out-of-range values and the exact point 0,0, which is also what an item with both
     * coordinate fields missing reads as.
     */
    private static boolean isValidCoordinate(double latitude, double longitude) {
        return latitude >= -90.0 && latitude <= 90.0
                && longitude >= -180.0 && longitude <= 180.0
                && (latitude != 0.0 || longitude != 0.0);
    }

    private static final class Bounds {
        final double north;
        final double south;
        final double east;
        final double west;

        Bounds(double north, double south, double east, double west) {
            this.north = north;
            this.south = south;
            this.east = east;
            this.west = west;
        }

        /**
         * Each corner string is "longitude,latitude", and the max and min are taken per axis, so
         * corners given in swapped order still work. Example: northEast "120.2,30.3" and southWest
         * "120.0,30.1" give spans of 0.2 and padding of 0.1, hence north 30.4, south 30.0, east
         * 120.3 and west 119.9. Each side is then clamped to ±90 or ±180.
         */
        static Bounds parse(String northEast, String southWest) {
            double[] northEastPoint = parsePoint(northEast);
            double[] southWestPoint = parsePoint(southWest);
            if (northEastPoint == null || southWestPoint == null) {
                return null;
            }

            double rawNorth = Math.max(northEastPoint[1], southWestPoint[1]);
            double rawSouth = Math.min(northEastPoint[1], southWestPoint[1]);
            double rawEast = Math.max(northEastPoint[0], southWestPoint[0]);
            double rawWest = Math.min(northEastPoint[0], southWestPoint[0]);

            double latitudeSpan = Math.abs(rawNorth - rawSouth);
            double longitudeSpan = Math.abs(rawEast - rawWest);
            double latPadding = latitudeSpan * VIEWPORT_PADDING_RATIO;
            double lngPadding = longitudeSpan * VIEWPORT_PADDING_RATIO;

            return new Bounds(
                    Math.min(90.0, rawNorth + latPadding),
                    Math.max(-90.0, rawSouth - latPadding),
                    Math.min(180.0, rawEast + lngPadding),
                    Math.max(-180.0, rawWest - lngPadding));
        }

        boolean contains(double latitude, double longitude) {
            return latitude >= south && latitude <= north && longitude >= west && longitude <= east;
        }

        /**
         * Returns null unless the string holds exactly two comma-separated numbers, so "1,2,3" and
         * "a,2" both fail.
         */
        private static double[] parsePoint(String point) {
            if (isEmpty(point)) {
                return null;
            }
            String[] parts = point.split(",");
            if (parts.length != 2) {
                return null;
            }
            try {
                return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
            } catch (NumberFormatException ex) {
                return null;
            }
        }
    }
}
