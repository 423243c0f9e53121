// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.MPPointD), written from the project's calls.
package com.github.mikephil.charting.utils;

/** A point with double coordinates. */
public class MPPointD {
    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointD getInstance(double x, double y) {
        return new MPPointD(x, y);
    }

    public static void recycleInstance(MPPointD point) {
    }
}
