/*
 * Rectangle in longitude and latitude with inclusive bounds. toString prints the longitude bounds
 * first, then the latitude bounds.
 */
package geofence;

public class GeoRect {
    public final double maxLat;

    public final double minLat;
    public final double minLng;
    public final double maxLng;

    public GeoRect(double minLng, double minLat, double maxLng, double maxLat) {
        this.minLng = minLng;
        this.maxLng = maxLng;
        this.minLat = minLat;
        this.maxLat = maxLat;
    }

    public boolean contains(double lng, double lat) {
        // All edges are inclusive. Longitude does not wrap, so a box whose minLng is greater than
        // maxLng contains no point.
        return lng >= this.minLng && lng <= this.maxLng && lat >= this.minLat && lat <= this.maxLat;
    }


    @Override
    public String toString() {
        return "{" + minLng + "," + maxLng + "," + minLat + "," + maxLat + "}";
    }

}
