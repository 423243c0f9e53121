// Stand-in for AMap's PolylineOptions; no map SDK here.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Each addAll appends its points after the earlier ones in order, and duplicates are kept.
 */
public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    int color;
    float zIndex;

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

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
