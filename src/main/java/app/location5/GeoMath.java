/*
 * Geometry on latitude/longitude coordinates: a ray-casting point-in-polygon test, a great-circle
 * distance and a threshold check built on it. The tests return ints rather than booleans, and 0
 * means inside the polygon or within the distance.
 */
package app.location5;

import com.tallano.location.toolkit.model.Coordinate;

import java.util.List;

public class GeoMath {

    /**
     * 判断点是在多边形内还是外
     *
     * @param point   要判断的点
     * @param polygon 多边形的顶点
     * @return 返回0表示在多边形内或边上,返回1表示在多边形外
     */
    public static int isPointInPolygon(Coordinate point, List<Coordinate> polygon) {
        double x = point.latitude;
        double y = point.longitude;
        boolean oddNodes = false;

        // j trails i by one and starts at the last vertex, so each pass checks the edge from
        // vertex j to vertex i. This also closes the polygon through the edge from the last vertex
        // back to the first.
        int j = polygon.size() - 1;
        for (int i = 0; i < polygon.size(); i++) {
            double x1 = polygon.get(i).latitude, y1 = polygon.get(i).longitude;
            double x2 = polygon.get(j).latitude, y2 = polygon.get(j).longitude;
            if ((x1 == x && y1 == y) || (x2 == x && y2 == y))
                return 0;

            // Only edges that span the point's longitude can cross the ray. With < on one side and
            // >= on the other, a vertex lying exactly on the ray is counted once, not twice.
            if (((y1 < y) && (y2 >= y)) ||
                    ((y1 >= y) && (y2 < y))) {
                // k is the latitude where the edge crosses the point's longitude. The test above
                // ensures y1 != y2, so this never divides by zero. Each crossing with k > x flips
                // the parity: one crossing means inside, two mean outside.
                double k = x1 + (y - y1) * (x2 - x1) / (y2 - y1);

                if (k == x) {
                    return 0;
                }

                if (k > x)
                    oddNodes = !oddNodes;
            }
            j = i;
        }
        return oddNodes ? 0 : 1;
    }

    /**
     * 计算地球上任意两点(经纬度)距离
     *
     * @param c1 经纬度
     * @param c2 经纬度
     * @return 距离 米
     */
    public static double distanceMeters(Coordinate c1, Coordinate c2) {
        // Uses the spherical law of cosines with a fixed radius in meters. Example: two points one
        // degree of latitude apart on the same meridian are 0.0174533 rad apart, times 6371393,
        // which is about 111202 m.
        final double METER_RADIUS = 6371393.0;

        double radLat1 = (Math.toRadians(c1.latitude));
        double radLng1 = (Math.toRadians(c1.longitude));

        double radLat2 = (Math.toRadians(c2.latitude));
        double radLng2 = (Math.toRadians(c2.longitude));

        double dis = Math.acos(Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLng1 - radLng2) +
                Math.sin(radLat1) * Math.sin(radLat2)) * METER_RADIUS;

        return dis;
    }

    /**
     * Returns 1 when the distance exceeds distanceMeters and 0 otherwise, so a point exactly at
     * the threshold counts as within.
     */
    public static int isWithinDistance(Coordinate c1, Coordinate c2, int distanceMeters) {
        final double dis = GeoMath.distanceMeters(c1, c2);
        return dis > distanceMeters ? 1 : 0;
    }
}
