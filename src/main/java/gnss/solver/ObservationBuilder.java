package gnss.solver;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.security.gnssrtk.GnssObservation;

import java.util.List;

import gnss.satellite.GnssSatellite;

/**
 * Turns the platform's raw GNSS measurements of one epoch into the solver's observation: the
 * pseudorange of each satellite whose signal time is known, from the receiver's clock and the
 * satellite's transmit time.
 */
public final class ObservationBuilder {

    public static final double SPEED_OF_LIGHT = 299792458.0;
    public static final long WEEK_NANOS = 604800L * 1000000000L;
    public static final long DAY_NANOS = 86400L * 1000000000L;
    /** BeiDou time runs 14 s behind GPS time. */
    public static final long BDS_OFFSET_NANOS = 14L * 1000000000L;
    /** GLONASS time is Moscow time: UTC plus 3 h. */
    public static final long GLONASS_OFFSET_NANOS = 3L * 3600L * 1000000000L;

    /** STATE_TOW_DECODED, STATE_TOW_KNOWN, STATE_GLO_TOD_DECODED, STATE_GLO_TOD_KNOWN. */
    public static final int TOW_DECODED = 8;
    public static final int TOW_KNOWN = 16384;
    public static final int GLO_TOD_DECODED = 128;
    public static final int GLO_TOD_KNOWN = 32768;

    /** The receiver clock drift of the last solution, as a range rate in m/s. */
    public static double dopplerRange;

    public static void reset() {
        dopplerRange = 0;
        SolverStateStore.getInstance().reset();
    }

    /**
     * Null without measurements or without the clock's full bias. With strict set, satellites
     * whose transmit time is uncertain by more than 500 ns (150 m) are left out too.
     */
    public static GnssObservation buildObservation(List<AmapGnssMeasurement> measurements, AmapGnssClock clock, long tickTimeMillis, boolean strict) {
        if (measurements == null || measurements.isEmpty() || clock == null || clock.fullBiasNanos == 0) {
            return null;
        }
        GnssObservation observation = new GnssObservation();
        for (AmapGnssMeasurement m : measurements) {
            GnssSatellite satellite = toSatellite(m, clock, strict);
            if (satellite != null) {
                observation.c.add(satellite);
            }
        }
        observation.a = observation.c.size();
        return observation;
    }

    public static GnssSatellite toSatellite(AmapGnssMeasurement m, AmapGnssClock clock, boolean strict) {
        String letter = letter(m.constellationType);
        if (letter == null || m.cn0DbHz <= 0) {
            return null;
        }
        if (strict && m.receivedSvTimeUncertaintyNanos > 500) {
            return null;
        }
        // Receive time in GPS time, from the clock's local time and its bias. The whole
        // nanoseconds stay a long until the week (or day) is taken off: GPS time since 1980 is
        // about 1.4e18 ns, where a double is only good to 256 ns, which is 77 m of range.
        long rxWhole = clock.timeNanos - clock.fullBiasNanos;
        double rxPart = m.timeOffsetNanos - clock.biasNanos;
        double rx;
        if ("R".equals(letter)) {
            if ((m.state & (GLO_TOD_DECODED | GLO_TOD_KNOWN)) == 0) {
                return null;
            }
            // GLONASS signal time is the time of day in Moscow, leap seconds left out.
            rx = Math.floorMod(rxWhole + GLONASS_OFFSET_NANOS - clock.leapSecond * 1000000000L, DAY_NANOS) + rxPart;
        } else {
            if ((m.state & (TOW_DECODED | TOW_KNOWN)) == 0) {
                return null;
            }
            rx = Math.floorMod(rxWhole - ("C".equals(letter) ? BDS_OFFSET_NANOS : 0), WEEK_NANOS) + rxPart;
        }
        double delta = rx - m.receivedSvTimeNanos;
        // A transmit time from the previous week (or day) wraps around.
        double period = "R".equals(letter) ? DAY_NANOS : WEEK_NANOS;
        if (delta < -period / 2) {
            delta += period;
        }
        double pseudorange = delta * SPEED_OF_LIGHT / 1e9;
        // A satellite is between about 19,000 km (a navigation satellite overhead) and 42,000 km
        // (a geostationary BeiDou satellite on the horizon) away; anything else is a bad
        // measurement.
        if (pseudorange < 1.8e7 || pseudorange > 4.2e7) {
            return null;
        }
        GnssSatellite satellite = new GnssSatellite();
        satellite.constellation = letter;
        satellite.svid = m.svid;
        satellite.pseudorange = pseudorange;
        satellite.pseudorangeRate = m.pseudorangeRateMetersPerSecond;
        satellite.cn0 = m.cn0DbHz;
        return satellite;
    }

    /**
     * The RINEX letter of a platform constellation type, null for an unknown one.
     */
    public static String letter(int constellationType) {
        switch (constellationType) {
            case 1: return "G";
            case 2: return "S";
            case 3: return "R";
            case 4: return "J";
            case 5: return "C";
            case 6: return "E";
            case 7: return "I";
            default: return null;
        }
    }
}
