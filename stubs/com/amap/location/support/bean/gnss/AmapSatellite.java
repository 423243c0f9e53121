// Stand-in for the AMap location SDK support layer's AmapSatellite (one satellite of a GNSS status).
package com.amap.location.support.bean.gnss;

import com.amap.location.type.gnss.Satellite;

public class AmapSatellite extends Satellite {
    public AmapSatellite(int systemType, int svid, float cn0, boolean usedInFix, float elevation, float azimuth,
                         boolean hasEphemeris, boolean hasAlmanac, boolean hasCarrierFrequency, float carrierFrequencyHz) {
        super(systemType, svid, cn0, usedInFix, elevation, azimuth, hasEphemeris, hasAlmanac, hasCarrierFrequency, carrierFrequencyHz);
    }
}
