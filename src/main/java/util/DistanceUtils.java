package util;

import app.location.DistanceCalculator;

/**
 * Metres between two points, latitude first.
 */
public final class DistanceUtils {

    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        return DistanceCalculator.distanceMeters(lon1, lat1, lon2, lat2);
    }
}
