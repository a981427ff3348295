/*
 * Converts latitude/longitude pairs between three coordinate systems using only static math.
 * wgs84ToGcj02 shifts a point by offsets from two polynomial-and-sine series, evaluated relative
 * to a fixed origin of 105°E, 35°N, and then scales those offsets into degrees with the ellipsoid
 * constants. gcj02ToBd09 applies a small polar perturbation plus a fixed offset. To go from the
 * first system to the third, call both methods in that order. Both return a new array in
 * latitude-then-longitude order.
 */
package io.mmr.android.ouicore.utils;

/**
 * WGS-84 → GCJ-02（中国国测局加密坐标）→ BD-09（百度坐标）。
 */
public final class CoordinateTransformUtils {

    private CoordinateTransformUtils() {}

    /** 返回 [gcjLat, gcjLng] */
    public static double[] wgs84ToGcj02(double lat, double lng) {
        // Points outside the box come back unchanged in a new array, so the result is never null.
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        // The series take offsets from 105°E, 35°N; for example, lat 39.9 and lng 116.4 give x =
        // 11.4 and y = 4.9.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius of curvature at this latitude times PI/180, which turns
        // the series value into degrees of latitude.
        dLat = (dLat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - EE)) / (magic * sqrtMagic) * PI);
        // Uses the prime-vertical radius times cos(lat), so the same series value gives a larger
        // degree shift at higher latitudes.
        dLng = (dLng * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    /** 返回 [bdLat, bdLng] */
    public static double[] gcj02ToBd09(double lat, double lng) {
        // Treats the input as a Cartesian point with lng as x and lat as y, nudges its radius and
        // angle, then converts back and adds the fixed offsets; unlike wgs84ToGcj02, there is no
        // bounds check here.
        double z = Math.sqrt(lat * lat + lng * lng) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        double bdLng = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new double[]{bdLat, bdLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
                + 0.2 * Math.sqrt(Math.abs(x));
        ret += ((20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0);
        ret += ((20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0);
        ret += ((160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0);
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y
                + 0.1 * Math.sqrt(Math.abs(x));
        ret += ((20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0);
        ret += ((20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0);
        ret += ((150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0);
        return ret;
    }

    /**
     * A plain rectangle in degrees rather than a border, so any point inside it is shifted.
     */
    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static final double SEMI_MAJOR_AXIS = 6378245.0;
    private static final double EE = 0.006693421622965943;
    private static final double PI = Math.PI;
    private static final double X_PI = 52.35987755982988;
}
