package gnss.solver

import app.device6.DeviceInfoHolder
import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent
import com.amap.location.support.bean.gnss.AmapGnssClock
import com.amap.location.support.bean.gnss.AmapGnssMeasurement
import com.amap.location.support.security.INativeAbility
import com.amap.location.support.security.gnssrtk.GnssObservation
import com.amap.location.support.security.gnssrtk.RtkSolM
import gnss.satellite.GnssSatellite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import platform.HandlerFactory
import java.lang.reflect.Proxy

/**
 * The GNSS solver's own steps on a made-up sky: raw measurements to pseudoranges (GPS, BeiDou,
 * GLONASS, a week wrap), the least satellite count per mode, and the hand-over to the native
 * engine and back (which is absent in this build, so a fake one answers with a fixed solution).
 */
class GnssSolverTest {

    private val c = 299792458.0
    private val week = 604800L * 1_000_000_000L
    private val day = 86400L * 1_000_000_000L

    // The receiver's GPS time: week 2300, 4 days and 0.25 s into it.
    private val gpsTime = 2300L * week + 4L * day + 250_000_000L
    private val timeNanos = 5_000_000_000L
    private val leap = 18

    private fun clock() = AmapGnssClock().apply {
        this.timeNanos = this@GnssSolverTest.timeNanos
        fullBiasNanos = this@GnssSolverTest.timeNanos - gpsTime
        biasNanos = 0.0
        leapSecond = leap
    }

    /** A satellite whose signal took range/c to arrive, stamped in its own system's time. */
    private fun sat(type: Int, svid: Int, range: Double, state: Int = 16384, uncertainty: Long = 20): AmapGnssMeasurement {
        val travel = Math.round(range / c * 1e9)
        val rx = when (type) {
            3 -> Math.floorMod(gpsTime + 3 * 3600_000_000_000L - leap * 1_000_000_000L, day)
            5 -> Math.floorMod(gpsTime - 14_000_000_000L, week)
            else -> Math.floorMod(gpsTime, week)
        }
        return AmapGnssMeasurement().apply {
            constellationType = type
            this.svid = svid
            cn0DbHz = 35.0
            this.state = state
            receivedSvTimeUncertaintyNanos = uncertainty
            receivedSvTimeNanos = rx - travel
        }
    }

    private fun ranges(obs: GnssObservation) =
        obs.c.map { it as GnssSatellite }.associate { "${it.constellation}${it.svid}" to it.pseudorange }

    private var nativeCalls = 0

    @Before
    fun setUp() {
        DeviceInfoHolder.systemVersionInt = 30
        nativeCalls = 0
        // The fake engine: answers each solve with a fix at Tiananmen, 12 m, heading east at 1.5 m/s.
        HandlerFactory.setNativeCore(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(INativeAbility::class.java)) { _, method, args ->
            if (method.name == "rtknchip") {
                nativeCalls++
                val state = args[3] as DoubleArray
                val status = args[4] as IntArray
                val sol = args[6] as RtkSolM
                state[4] = 116.3975
                state[5] = 39.9087
                status[1] = 1
                sol.l = 12.0
                sol.m = 90.0
                sol.n = 1.5
                sol.c = (args[0] as GnssObservation).a
                1
            } else if (method.returnType == Int::class.javaPrimitiveType) 0 else null
        } as INativeAbility)
    }

    @Test
    fun measurementsBecomePseudorangesInEachSystemsTime() {
        val obs = ObservationBuilder.buildObservation(listOf(
            sat(1, 5, 20_183_456.7),
            sat(5, 12, 37_800_001.2),               // BeiDou geostationary, 14 s behind GPS
            sat(3, 7, 19_500_333.3, state = 32768), // GLONASS, Moscow time of day
            sat(6, 3, 23_999_888.8),
            sat(1, 9, 21_000_000.0, state = 0),     // time of week not known: left out
            sat(1, 11, 22_000_000.0, uncertainty = 900), // 270 m uncertain: left out when strict
            sat(9, 1, 22_000_000.0),                // unknown system: left out
        ), clock(), 0L, true)!!
        val r = ranges(obs)
        assertEquals(setOf("G5", "C12", "R7", "E3"), r.keys)
        assertEquals(4, obs.a)
        assertEquals(20_183_456.7, r["G5"]!!, 0.5)
        assertEquals(37_800_001.2, r["C12"]!!, 0.5)
        assertEquals(19_500_333.3, r["R7"]!!, 0.5)
        assertEquals(23_999_888.8, r["E3"]!!, 0.5)

        val lenient = ObservationBuilder.buildObservation(listOf(sat(1, 11, 22_000_000.0, uncertainty = 900)), clock(), 0L, false)!!
        assertEquals(22_000_000.0, ranges(lenient)["G11"]!!, 0.5)
        // Without the clock's full bias there is no GPS time to work from.
        assertNull(ObservationBuilder.buildObservation(listOf(sat(1, 5, 2.0e7)), AmapGnssClock(), 0L, true))
    }

    @Test
    fun aSignalSentLastWeekWrapsAround() {
        // 20 ms into the week; the signal left 70 ms earlier, in the previous week.
        val clock = clock().apply { fullBiasNanos = timeNanos - (2301L * week + 20_000_000L) }
        val m = AmapGnssMeasurement().apply {
            constellationType = 1; svid = 30; cn0DbHz = 40.0; state = 8
            receivedSvTimeNanos = week - 50_000_000L
        }
        val sat = ObservationBuilder.toSatellite(m, clock, true)!!
        assertEquals(0.070 * c, sat.pseudorange, 0.5)
    }

    @Test
    fun leastSatelliteCountPerModeAndConstellation() {
        fun sats(vararg letters: String) = ArrayList(letters.map { GnssSatellite().apply { constellation = it } })
        // GPS, QZSS and SBAS are one time system; each further system adds an unknown clock.
        assertEquals(4, GnssSolver.countSatellites(doubleArrayOf(0.0, 0.0, 0.0), sats("G", "J", "S")))
        assertEquals(6, GnssSolver.countSatellites(doubleArrayOf(0.0, 0.0, 0.0), sats("G", "R", "C")))
        assertEquals(3, GnssSolver.countSatellites(doubleArrayOf(0.0, 0.0, 1.0), sats("G")))
        assertEquals(5, GnssSolver.countSatellites(doubleArrayOf(1.0, 0.0, 0.0), sats("G")))
        assertEquals(3, GnssSolver.countSatellites(doubleArrayOf(2.0, 0.0, 0.0), sats("G", "E")))
    }

    private fun event(tick: Long, vararg m: AmapGnssMeasurement) = AmapGnssMeasurementsEvent().apply {
        clock = clock()
        measurementList = m.toMutableList()
        tickTime = tick
        unixTimeMillis = tick
    }

    @Test
    fun tooFewSatellitesNeverReachTheEngine() {
        val result = GnssSolver.solveWithRtk(0, 100_000L, event(100_000L,
            sat(1, 1, 2.0e7), sat(1, 2, 2.1e7), sat(1, 3, 2.2e7)), null, null, false, 0, null)!!
        assertEquals(4, result.constellationCount)
        assertEquals(3, result.satelliteCount)
        assertEquals(-4, result.status[0])
        assertEquals(5, result.status[1])
        assertNull(result.location)
        assertEquals(0, nativeCalls)
    }

    @Test
    fun theEnginesSolutionBecomesTheFix() {
        // Three GPS and two Galileo satellites: 3 + 2 needed, 5 there.
        val result = GnssSolver.solveWithRtk(0, 200_000L, event(200_000L,
            sat(1, 1, 2.0e7), sat(1, 2, 2.1e7), sat(1, 3, 2.2e7), sat(6, 4, 2.3e7), sat(6, 5, 2.4e7)),
            null, null, false, 0, null)!!
        assertEquals(1, nativeCalls)
        val fix = result.location!!
        assertEquals(39.9087, fix.latitude, 1e-9)
        assertEquals(116.3975, fix.longitude, 1e-9)
        assertEquals(12f, fix.accuracy, 0f)
        assertEquals(1.5f, fix.speed, 0f)
        assertEquals(90f, fix.bearing, 0f)
        assertEquals(256, fix.subType)
        assertEquals(5, fix.getOptAttr("satunms"))
    }
}
