package app.location;

import com.amap.location.support.bean.location.AmapLocation;

public class AngleCalculator {


    // 计算纬度在墨卡托投影下的纵坐标
    public static double mercatorY(double latitudeRad) {
        double sinLat = Math.sin(latitudeRad);
        // This is the Mercator y; for example, 0 rad gives 0. At ±π/2 one side of the ratio is 0,
        // so the log is infinite.
        return Math.log( (1.0 + sinLat) / (1.0 - sinLat) ) / 2.0;
    }

    // 计算两个向量之间的夹角
    public static double angleBetween(double dx, double dy, double ex, double ey) {
        double dotProduct = dx * ex + dy * ey;
        double mA = Math.sqrt(dx * dx + dy * dy);
        double mB = Math.sqrt(ex * ex + ey * ey);
        // A zero vector (a neighbour on the vertex) has no direction and counts as straight on, 180
        // degrees. Rounding can push the ratio just outside -1..1, where acos returns NaN.
        double cosValue = (mA * mB == 0) ? -1 : dotProduct / (mA * mB);
        cosValue = (cosValue > 1) ? 1 : cosValue;
        cosValue = (cosValue < -1) ? -1 : cosValue;

        return Math.toDegrees(Math.acos(cosValue));
    }

    // 计算两个方向之间的夹角
    public static double angleAt(AmapLocation first, AmapLocation vertex, AmapLocation second) {
        // Longitude in radians against Mercator y is a conformal plane, so the result is the
        // on-map angle at vertex, from 0 to 180 degrees. For example, east and north of vertex
        // give 90.
        double radLng = Math.toRadians(first.getLongitude());
        double mercatorA = mercatorY(Math.toRadians(first.getLatitude()));
        double radLng1 = Math.toRadians(vertex.getLongitude());
        double mercatorA1 = mercatorY(Math.toRadians(vertex.getLatitude()));
        double radLng2 = Math.toRadians(second.getLongitude());
        double mercatorA2 = mercatorY(Math.toRadians(second.getLatitude()));

        double dx = radLng - radLng1;
        double dy = mercatorA - mercatorA1;

        double ex = radLng2 - radLng1;
        double ey = mercatorA2 - mercatorA1;

        double angle = angleBetween(dx, dy, ex, ey);

        // 计算方向之间的夹角
        // x1 * x2 + y1 * y2 = |A| * |B| * cos(angle)
        return (angle > 180) ? 360.0F - angle : angle;
    }

}
