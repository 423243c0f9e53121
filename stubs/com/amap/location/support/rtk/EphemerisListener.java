// Stand-in for the AMap location SDK support layer's EphemerisListener (a new ephemeris file).
package com.amap.location.support.rtk;

public interface EphemerisListener {
    void onChange(String file, String srcFile);
}
