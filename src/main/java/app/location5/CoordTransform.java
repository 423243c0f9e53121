/*
 * Converts longitude/latitude pairs between the WGS-84 GPS datum, GCJ-02 and BD-09. The BD-09
 * conversions are closed-form shifts in polar form. The WGS-84/GCJ-02 pair shares one offset,
 * built from transformLat and transformLon and scaled to degrees with the ellipsoid constants a
 * and ee. Every method takes and returns longitude before latitude.
 */
package app.location5;

public final class CoordTransform {

    /**
     * Equals pi * 3000 / 180, the scale for the small sine and cosine perturbations in the BD-09
     * formulas.
     */
    public static double x_pi = 52.35987755982988;
    public static double pi = 3.141592653589793;
    /**
     * Semi-major axis in metres and first eccentricity squared of the Krasovsky 1940 ellipsoid,
     * which turn the offsets into degrees.
     */
    public static double a = 6378245.0;
    public static double ee = 0.006693421622965943;

    public static Double[] bd09ToGcj02(Double lng, Double lat) {
        // Removes the fixed BD-09 shift first, then undoes the radial and angular perturbation.
        // The boxed arguments are unboxed, so a null argument throws.
        double x = (Double) lng - 0.0065D;
        double y = (Double) lat - 0.006D;
        double radius = Math.sqrt(x * x + y * y) - 2.0E-5D * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 3.0E-6D * Math.cos(x * x_pi);
        return new Double[]{radius * Math.cos(theta), radius * Math.sin(theta)};
    }

    public static Double[] gcj02ToBd09(Double lng, Double lat) {
        double radius = Math.sqrt(lng * lng + lat * lat) + 2.0E-5D * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lng) + 3.0E-6D * Math.cos(lng * x_pi);
        return new Double[]{radius * Math.cos(theta) + 0.0065D, radius * Math.sin(theta) + 0.006D};
    }

    /**
     * Points outside the bounding box are returned unchanged; inside it, the forward offset is
     * estimated at the given GCJ-02 point.
     */
    public static Double[] gcj02ToWgs84(Double lng, Double lat) {
        if (isOutsideChina(lng, lat)) {
            return new Double[]{lng, lat};
        } else {
            // Both offset polynomials are evaluated relative to 105E, 35N.
            double offsetLng = lng - 105.0D;
            double offsetLat = lat - 35.0D;
            double dLat = transformLat(offsetLng, offsetLat);
            double dLng = transformLon(offsetLng, offsetLat);
            double radLat = lat / 180.0D * pi;
            double magic = Math.sin(radLat);
            magic = 1.0D - ee * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            // Converts the offsets to degrees. The latitude divisor is the meridian radius of
            // curvature times pi/180. The longitude divisor is the prime-vertical radius times
            // cos(lat) times pi/180.
            dLat = dLat * 180.0D / (a * (1.0D - ee) / (magic * sqrtMagic) * pi);
            dLng = dLng * 180.0D / (a / sqrtMagic * Math.cos(radLat) * pi);
            double mgLat = lat + dLat;
            double mgLng = lng + dLng;
            // Inverts by reflection: 2*lng - (lng + dLng) is lng - dLng. The offset is taken at
            // the shifted point rather than the true one, so the result is approximate.
            return new Double[]{lng * 2.0D - mgLng, lat * 2.0D - mgLat};
        }
    }

    /**
     * Its x and y arguments are degrees east of 105 and north of 35; the result is in the unscaled
     * unit that gcj02ToWgs84 and wgs84ToGcj02 convert to degrees.
     */
    public static Double transformLat(double x, double y) {
        double result = -100.0D + 2.0D * x + 3.0D * y + 0.2D * y * y + 0.1D * x * y + 0.2D * Math.sqrt(Math.abs(x));
        result += (20.0D * Math.sin(6.0D * x * pi) + 20.0D * Math.sin(2.0D * x * pi)) * 2.0D / 3.0D;
        result += (20.0D * Math.sin(y * pi) + 40.0D * Math.sin(y / 3.0D * pi)) * 2.0D / 3.0D;
        result += (160.0D * Math.sin(y / 12.0D * pi) + 320.0D * Math.sin(pi * y / 30.0D)) * 2.0D / 3.0D;
        return result;
    }

    public static Double transformLon(double x, double y) {
        double result = 300.0D + x + 2.0D * y + 0.1D * x * x + 0.1D * x * y + 0.1D * Math.sqrt(Math.abs(x));
        result += (20.0D * Math.sin(6.0D * x * pi) + 20.0D * Math.sin(2.0D * x * pi)) * 2.0D / 3.0D;
        result += (20.0D * Math.sin(x * pi) + 40.0D * Math.sin(x / 3.0D * pi)) * 2.0D / 3.0D;
        result += (150.0D * Math.sin(x / 12.0D * pi) + 300.0D * Math.sin(x / 30.0D * pi)) * 2.0D / 3.0D;
        return result;
    }

    public static Double[] wgs84ToGcj02(Double lng, Double lat) {
        if (isOutsideChina(lng, lat)) {
            return new Double[]{lng, lat};
        } else {
            double offsetLng = lng - 105.0D;
            double offsetLat = lat - 35.0D;
            double dLat = transformLat(offsetLng, offsetLat);
            double dLng = transformLon(offsetLng, offsetLat);
            double radLat = lat / 180.0D * pi;
            double magic = Math.sin(radLat);
            magic = 1.0D - ee * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            dLat = dLat * 180.0D / (a * (1.0D - ee) / (magic * sqrtMagic) * pi);
            dLng = dLng * 180.0D / (a / sqrtMagic * Math.cos(radLat) * pi);
            double mgLat = lat + dLat;
            double mgLng = lng + dLng;
            return new Double[]{mgLng, mgLat};
        }
    }

    public static boolean isOutsideChina(Double lng, Double lat) {
        // A coarse rectangle; points outside it skip the offset in both WGS-84/GCJ-02 directions.
        return lng < 72.004D || lng > 137.8347D || lat < 0.8293D || lat > 55.8271D;
    }
}
