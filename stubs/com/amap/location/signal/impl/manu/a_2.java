// Stand-in for an AMap location SDK vendor hook (R8 name a_2, a vendor's fuzzy location): unsupported on this device.
package com.amap.location.signal.impl.manu;

public final class a_2 {
    private a_2() {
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

    /** Whether the vendor API exists. */
    public static boolean d() {
        return false;
    }
}
