/*
 * Converts a point from GCJ-02 to BD-09 with plain trigonometry.
 */
package com.zenlator.lib_location;

/**
 * 坐标转换
 */
public class MapUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 高德(GCJ-02)坐标转百度(BD-09)坐标
     *
     * @return {百度纬度, 百度经度}
     */
    public static double[] gaoDeToBaidu(double lat, double lon) {
        double x = lon;
        double y = lat;
        // The point is treated in polar form, radius z and angle theta, each nudged slightly
        // before converting back.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bdLon = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        // Latitude comes first, the reverse of the x = lon, y = lat order used above.
        return new double[]{bdLat, bdLon};
    }
}
