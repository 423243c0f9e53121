// Stand-in for the wz map SDK's LatLng (a coordinate); no map SDK here.
package com.wz.location.map.model;

public class LatLng {
    public final double lat;
    public final double lon;

    public LatLng(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public String toString() {
        return "LatLng(" + lat + ", " + lon + ")";
    }
}
