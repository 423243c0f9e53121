// Stand-in for AMap's Circle: kept by the map stand-in, not drawn; no map SDK here.
package com.amap.api.maps.model;

public final class Circle {
    private LatLng center;
    private final double radius;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }
}
