// Stand-in for the AMap location SDK support layer's AmapSatelliteStatusListener (GNSS engine and satellite status).
package com.amap.location.support.signal.gnss;

import com.amap.location.support.bean.gnss.AmapSatellite;

import java.util.List;

public interface AmapSatelliteStatusListener {
    void onStarted();

    void onStopped();

    void onFirstFix(int ttffMillis);

    void onSatelliteChanged(int usedInFix, float avgCn0, List<AmapSatellite> satellites);
}
