// Stand-in for an AMap location SDK vendor hook (R8 name b_2, a vendor's fuzzy location): unsupported on this device.
package com.amap.location.signal.impl.manu;

public final class b_2 {
    private b_2() {
    }

    /** Whether the mode can be watched. */
    public static boolean a() {
        return false;
    }

    /** Whether fuzzy location is on. */
    public static boolean b() {
        return false;
    }

    /** Starts watching. */
    public static void c() {
    }
}
