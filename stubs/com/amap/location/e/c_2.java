// Stand-in for an AMap location SDK internal (R8 name e.c_2): the network locator's settings: product type a, offline switch j, coordinate converter m.
package com.amap.location.e;

public class c_2 {
    /** Converts a coordinate pair (lat, lon). */
    public interface a_2 {
        double[] a(double[] latLon);
    }

    public int a;
    public boolean j;
    public a_2 m;
}
