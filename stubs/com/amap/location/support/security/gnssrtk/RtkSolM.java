// Stand-in for the AMap location SDK support layer's RtkSolM (the RTK engine's solution: time, tick, satellites, state vector, accuracy, bearing, speed, quality).
package com.amap.location.support.security.gnssrtk;

public class RtkSolM {
    public double a;
    public long b;
    public int c;
    public double[] i = new double[9];
    public int j;
    public double l;
    public double m;
    public double n;
    public double o;
    public int r;
    public int s;

    /** Clears the solution. */
    public void a() {
        a = 0;
        b = 0;
        c = 0;
        i = new double[9];
        j = 0;
        l = m = n = o = 0;
        r = 0;
        s = 0;
    }
}
