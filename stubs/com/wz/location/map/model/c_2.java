// Stand-in for the wz map SDK's circle (R8 name c_2): kept by the WZMap stand-in, not drawn; no map SDK here.
package com.wz.location.map.model;

import java.util.List;

public class c_2 {
    private final LatLng center;
    private final double radius;
    private final List<Object> layer;

    public c_2(CircleOptions options, List<Object> layer) {
        this.center = options.center;
        this.radius = options.radius;
        this.layer = layer;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void remove() {
        layer.remove(this);
    }
}
