// Stand-in for the AMap location SDK support layer's AmapGnssMeasurement (a copy of one raw GNSS measurement; setFlag marks which optional values are set).
package com.amap.location.support.bean.gnss;

public class AmapGnssMeasurement {
    public int flags;
    public int describeContents;
    public double accumulatedDeltaRangeMeters;
    public int accumulatedDeltaRangeState;
    public double accumulatedDeltaRangeUncertaintyMeters;
    public double automaticGainControlLevelDb;
    public float carrierFrequencyHz;
    public long carrierCycles;
    public double carrierPhase;
    public double carrierPhaseUncertainty;
    public double cn0DbHz;
    public String codeType;
    public int constellationType;
    public int multipathIndicator;
    public double pseudorangeRateMetersPerSecond;
    public double pseudorangeRateUncertaintyMetersPerSecond;
    public long receivedSvTimeNanos;
    public long receivedSvTimeUncertaintyNanos;
    public double snrInDb;
    public int state;
    public int svid;
    public double timeOffsetNanos;

    public void setFlag(int flag) {
        flags |= flag;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }
}
