// Stand-in for an AMap location SDK vendor hook (R8 name d_2, a vendor's fuzzy location carried in fix extras): unsupported on this device.
package com.amap.location.signal.impl.manu;

import android.os.Bundle;

public final class d_2 {
    private d_2() {
    }

    /** The accuracy the vendor put in a fix's extras, or 0. */
    public static float a(Bundle extras) {
        return 0f;
    }

    /** Whether the mode can be watched. */
    public static boolean b() {
        return false;
    }

    /** Whether fuzzy location is on. */
    public static boolean c() {
        return false;
    }

    /** Starts watching. */
    public static void d() {
    }
}
