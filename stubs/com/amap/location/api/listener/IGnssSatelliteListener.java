// Stand-in for an AMap location SDK internal (IGnssSatelliteListener): the satellites of each GNSS status.
package com.amap.location.api.listener;

import com.amap.location.support.bean.gnss.AmapSatellite;

import java.util.List;

public interface IGnssSatelliteListener {
    void onSatelliteChanged(int usedInFix, float avgCn0, List<AmapSatellite> satellites);
}
