// Stand-in for an AMap location SDK vendor hook (R8 name c_2, a vendor's barometer quality): unknown on this device.
package com.amap.location.signal.impl.manu;

public final class c_2 {
    private c_2() {
    }

    /** Whether the pressure sensor is of high quality. */
    public static boolean a() {
        return false;
    }
}
