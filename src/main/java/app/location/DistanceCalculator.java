/*
 * Approximates the metre distance between two lon/lat points by treating the small area around
 * them as flat, scaled by a radius that depends on latitude.
 */
package app.location;

public class DistanceCalculator {
    /**
     * 计算两点之间的近似距离（米）
     */
    public static double distanceMeters(double lon1, double lat1, double lon2, double lat2) {
        final double RAD = 1.745329238474369E-2;

        // 随纬度变化的地球半径
        double radius = (90.0 - lat1) * 21412.0 / 90.0 + 6356725.0;

        // The east-west span shrinks by cos(lat1). The radius runs linearly from 6378137 m at lat1
        // = 0 to 6356725 m at lat1 = 90.
        double dx = (lon2 * RAD - lon1 * RAD) * (Math.cos(3.1415927410125732 * lat1 / 180.0) * radius);
        double dy = (lat2 * RAD - lat1 * RAD) * radius;

        return Math.pow(dx * dx + dy * dy, 0.5D);
    }

}
