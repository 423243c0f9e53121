// Stand-in for the wz map SDK's CircleOptions; no map SDK here.
package com.wz.location.map.model;

/**
 * Chained setters store circle settings and return this; radius(float) forwards to radius(double).
 */
public class CircleOptions {
    LatLng center;
    double radius;
    float strokeWidth;
    boolean dottedLine;
    int fillColor, strokeColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /** Radius in metres. */
    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions radius(float radius) {
        return radius((double) radius);
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public CircleOptions setDottedLine(boolean dotted) {
        dottedLine = dotted;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }
}
