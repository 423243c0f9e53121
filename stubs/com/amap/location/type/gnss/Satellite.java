// Stand-in for the AMap location SDK's public Satellite type (one satellite of a GNSS status).
package com.amap.location.type.gnss;

public class Satellite {
    protected final int systemType;
    protected final int svid;
    protected final float cn0;
    protected final boolean usedInFix;
    protected final float elevation;
    protected final float azimuth;
    protected final boolean hasEphemeris;
    protected final boolean hasAlmanac;
    protected final boolean hasCarrierFrequency;
    protected final float carrierFrequencyHz;

    public Satellite(int systemType, int svid, float cn0, boolean usedInFix, float elevation, float azimuth,
                     boolean hasEphemeris, boolean hasAlmanac, boolean hasCarrierFrequency, float carrierFrequencyHz) {
        this.systemType = systemType;
        this.svid = svid;
        this.cn0 = cn0;
        this.usedInFix = usedInFix;
        this.elevation = elevation;
        this.azimuth = azimuth;
        this.hasEphemeris = hasEphemeris;
        this.hasAlmanac = hasAlmanac;
        this.hasCarrierFrequency = hasCarrierFrequency;
        this.carrierFrequencyHz = carrierFrequencyHz;
    }

    public int getSystemType() {
        return systemType;
    }

    public int getSvid() {
        return svid;
    }

    public float getCn0() {
        return cn0;
    }

    public boolean isUsedInFix() {
        return usedInFix;
    }

    public float getElevation() {
        return elevation;
    }

    public float getAzimuth() {
        return azimuth;
    }

    public boolean isHasEphemeris() {
        return hasEphemeris;
    }

    public boolean isHasAlmanac() {
        return hasAlmanac;
    }

    public boolean hasCarrierFrequencyHz() {
        return hasCarrierFrequency;
    }

    public float getCarrierFrequencyHz() {
        return carrierFrequencyHz;
    }
}
