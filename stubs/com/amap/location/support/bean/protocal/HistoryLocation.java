// Stand-in for the AMap location SDK support layer's HistoryLocation (one remembered fix: type 1 GNSS, 2 network; one text line each).
package com.amap.location.support.bean.protocal;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

public class HistoryLocation {
    public int locType;
    public long time;
    public double lat;
    public double lon;
    public float radius;

    public HistoryLocation(int locType, long time, double lat, double lon, float radius) {
        this.locType = locType;
        this.time = time;
        this.lat = lat;
        this.lon = lon;
        this.radius = radius;
    }

    private static HistoryLocation of(int type, AmapLocation loc) {
        if (!AmapLocation.isLocationCorrect(loc)) return null;
        return new HistoryLocation(type, loc.getLocationUtcTime(), loc.getLatitude(), loc.getLongitude(), loc.getAccuracy());
    }

    public static HistoryLocation makeLocationByGpsLocation(AmapLocation location) {
        return of(1, location);
    }

    public static HistoryLocation makeLocationByNetworkLocation(AmapLocationNetwork location) {
        return of(2, location);
    }

    /** Reads a line written by toString, or null. */
    public static HistoryLocation makeLocationByText(String text) {
        if (text == null) return null;
        String[] parts = text.trim().split(",");
        if (parts.length != 5) return null;
        try {
            return new HistoryLocation(Integer.parseInt(parts[0]), Long.parseLong(parts[1]), Double.parseDouble(parts[2]),
                    Double.parseDouble(parts[3]), Float.parseFloat(parts[4]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The distance in metres to other. */
    public float distanceTo(HistoryLocation other) {
        float[] result = new float[1];
        android.location.Location.distanceBetween(lat, lon, other.lat, other.lon, result);
        return result[0];
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HistoryLocation)) return false;
        HistoryLocation h = (HistoryLocation) o;
        return locType == h.locType && lat == h.lat && lon == h.lon && radius == h.radius;
    }

    @Override
    public int hashCode() {
        return (int) (Double.doubleToLongBits(lat) ^ Double.doubleToLongBits(lon)) * 31 + locType;
    }

    @Override
    public String toString() {
        return locType + "," + time + "," + lat + "," + lon + "," + radius;
    }
}
