// Stand-in for the wz map SDK's PolylineOptions; no map SDK here.
package com.wz.location.map.model;

import java.util.ArrayList;
import java.util.List;

/**
 * addAll appends to points, keeping earlier ones; setters return this.
 */
public class PolylineOptions {
    public final List<LatLng> points = new ArrayList<>();
    float width;
    int color;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) this.points.add(p);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
}
