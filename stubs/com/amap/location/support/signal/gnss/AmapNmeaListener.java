// Stand-in for the AMap location SDK support layer's AmapNmeaListener (NMEA sentences).
package com.amap.location.support.signal.gnss;

public interface AmapNmeaListener {
    void onNmeaReceived(long timestamp, String sentence);
}
