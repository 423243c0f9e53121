package filter

import app.location.AngleCalculator
import app.location.report.LocationState
import com.amap.location.support.bean.location.AmapLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The filter the location controller puts every server fix through (BaseLocationController's
 * settings): jumps are dropped, small moves smoothed, and a new place that keeps coming is taken.
 */
class LocationFilterTest {

    private fun controllerFilter() = LocationFilter(
        FilterConfig(
            FilterParams(500.0, 35.0, 8.0), FilterParams(50.0, 35.0, 4.0),
            FilterThresholds(2.0, 5.0, 600.0), FilterThresholds(0.1, 5.0, 600.0), 0.3, 5.0
        ), 500.0, 8
    ).apply { configure(500.0, 8, 0.3, 5.0) }

    private fun fix(t: Double, lat: Double, lon: Double, accuracy: Float = 10f, source: Int = 1) = LocationState().apply {
        timeOffset = t; latitude = lat; longitude = lon; this.accuracy = accuracy; satellites = source; flags = 315
    }

    @Test
    fun jumpIsRejectedAndSmallMoveSmoothed() {
        val filter = controllerFilter()
        assertEquals(0, filter.filter(fix(0.0, 31.0, 121.0))!!.status)
        // 2.2 km in one second: far beyond 35 m/s
        assertEquals(LocationFilter.STATUS_REJECTED, filter.filter(fix(1.0, 31.02, 121.0))!!.status)
        // 11 m after 10 s is believable; the result lies between the track and the fix
        val moved = filter.filter(fix(10.0, 31.0001, 121.0))!!
        assertEquals(0, moved.status)
        assertTrue(moved.latitude > 31.0 && moved.latitude < 31.0001)
    }

    @Test
    fun inaccurateWifiIsRejectedAndRepeatedJumpIsTakenAfterEightTries() {
        val filter = controllerFilter()
        assertEquals(LocationFilter.STATUS_REJECTED, filter.filter(fix(0.0, 31.0, 121.0, accuracy = 80f, source = 2))!!.status)
        filter.filter(fix(0.0, 31.0, 121.0))
        for (i in 1..7) {
            assertEquals(LocationFilter.STATUS_REJECTED, filter.filter(fix(i.toDouble(), 32.0, 121.0))!!.status)
        }
        val taken = filter.filter(fix(8.0, 32.0, 121.0))!!
        assertEquals(0, taken.status)
        assertEquals(32.0, taken.latitude, 1e-9)
    }

    @Test
    fun stationaryNeighbourCountsAsStraightOn() {
        val vertex = AmapLocation("gps", 1, 0).apply { setLatitude(31.0); setLongitude(121.0) }
        val next = AmapLocation("gps", 1, 0).apply { setLatitude(31.0001); setLongitude(121.0) }
        assertEquals(180.0, AngleCalculator.angleAt(vertex, vertex, next), 1e-9)
    }
}
