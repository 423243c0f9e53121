// Stand-in for an AMap location SDK vendor hook (Xiaomi fuzzy location): this device offers no such mode, so it reports unsupported and off.
package com.amap.location.signal.impl.manu;

public final class XiaomiDimLocator {
    private XiaomiDimLocator() {
    }

    /** Whether the vendor mode can be watched. */
    public static boolean b() {
        return false;
    }

    /** Starts watching the vendor mode. */
    public static void d() {
    }

    /** Whether fuzzy location is on. */
    public static boolean e() {
        return false;
    }

    /** The accuracy a fuzzy fix is given. */
    public static float f() {
        return 0f;
    }
}
