// Stand-in for the AMap location SDK support layer's AmapGnssClock (a copy of the GNSS receiver clock; setFlag marks which optional values are set).
package com.amap.location.support.bean.gnss;

/**
 * Clock values are plain public fields, and each has method checks one bit of flags; setFlag only
 * ever adds bits, so a bit that is set stays set. For example, setFlag(4) then setFlag(8) gives
 * flags 12, after which hasFullBiasNanos and hasBiasNanos are both true.
 */
public class AmapGnssClock {
    private static final int HAS_LEAP_SECOND = 1, HAS_TIME_UNCERTAINTY = 2, HAS_FULL_BIAS = 4, HAS_BIAS = 8,
            HAS_BIAS_UNCERTAINTY = 16, HAS_DRIFT = 32, HAS_DRIFT_UNCERTAINTY = 64, HAS_ELAPSED_REALTIME = 128,
            HAS_ELAPSED_REALTIME_UNCERTAINTY = 256;

    public int flags;
    public int describeContents;
    public double biasNanos;
    public double biasUncertaintyNanos;
    public double driftNanosPerSecond;
    public double driftUncertaintyNanosPerSecond;
    public long elapsedRealtimeNanos;
    public double elapsedRealtimeUncertaintyNanos;
    public long fullBiasNanos;
    public int hardwareClockDiscontinuityCount;
    public int leapSecond;
    public long timeNanos;
    public double timeUncertaintyNanos;

    public void setFlag(int flag) {
        flags |= flag;
    }

    private boolean has(int flag) {
        return (flags & flag) == flag;
    }

    public boolean hasLeapSecond() {
        return has(HAS_LEAP_SECOND);
    }

    public boolean hasTimeUncertaintyNanos() {
        return has(HAS_TIME_UNCERTAINTY);
    }

    public boolean hasFullBiasNanos() {
        return has(HAS_FULL_BIAS);
    }

    public boolean hasBiasNanos() {
        return has(HAS_BIAS);
    }

    public boolean hasBiasUncertaintyNanos() {
        return has(HAS_BIAS_UNCERTAINTY);
    }

    public boolean hasDriftNanosPerSecond() {
        return has(HAS_DRIFT);
    }

    public boolean hasDriftUncertaintyNanosPerSecond() {
        return has(HAS_DRIFT_UNCERTAINTY);
    }

    public boolean hasElapsedRealtimeNanos() {
        return has(HAS_ELAPSED_REALTIME);
    }

    public boolean hasElapsedRealtimeUncertaintyNanos() {
        return has(HAS_ELAPSED_REALTIME_UNCERTAINTY);
    }

    public double getBiasNanos() {
        return biasNanos;
    }

    public double getBiasUncertaintyNanos() {
        return biasUncertaintyNanos;
    }

    public double getDriftNanosPerSecond() {
        return driftNanosPerSecond;
    }

    public double getDriftUncertaintyNanosPerSecond() {
        return driftUncertaintyNanosPerSecond;
    }

    public long getElapsedRealtimeNanos() {
        return elapsedRealtimeNanos;
    }

    public double getElapsedRealtimeUncertaintyNanos() {
        return elapsedRealtimeUncertaintyNanos;
    }

    public long getFullBiasNanos() {
        return fullBiasNanos;
    }

    public int getHardwareClockDiscontinuityCount() {
        return hardwareClockDiscontinuityCount;
    }

    public int getLeapSecond() {
        return leapSecond;
    }

    public long getTimeNanos() {
        return timeNanos;
    }

    public double getTimeUncertaintyNanos() {
        return timeUncertaintyNanos;
    }
}
