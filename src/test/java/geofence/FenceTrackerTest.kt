package geofence

import com.amap.location.support.bean.location.AmapLocation
import locator.PriorityCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import platform.HandlerFactory
import platform.PhonePlatformStatus
import specific.fence.Fence
import specific.fence.FenceChecker

/**
 * The AMap location core's fences: a file line's corner order, the inclusive rectangle, and the
 * tracker's counting (entered after enough fixes inside in a row, left after enough outside).
 */
class FenceTrackerTest {

    // A mall's rectangle: longitude 116.300..116.302, latitude 39.980..39.982.
    private val mall = Fence.parse("7, B12, 3F, 116.300, 39.980, 116.302, 39.982")!!
    private val inside = doubleArrayOf(116.301, 39.981)
    private val outside = doubleArrayOf(116.310, 39.981)

    @Test
    fun aFenceLineIsGroupIdsThenLongitudeLatitudeCorners() {
        assertEquals(7, mall.groupId)
        assertEquals("B12", mall.majorId)
        assertEquals("3F", mall.minorId)
        assertTrue(mall.contains(116.301, 39.981))
        // Latitude and longitude swapped is far away.
        assertFalse(mall.contains(39.981, 116.301))
        // The edges count as inside.
        assertTrue(mall.contains(116.300, 39.982))
        assertFalse(mall.contains(116.3021, 39.981))
        assertNull(Fence.parse("7,B12,3F,116.300,39.980,116.302"))
        assertNull(Fence.parse("x,B12,3F,116.300,39.980,116.302,39.982"))
    }

    @Test
    fun enteredAfterTwoFixesInsideAndLeftAfterThreeOutside() {
        val t = FenceTracker("test", 2, 3)
        t.setFences(listOf(mall))
        fun at(p: DoubleArray) = t.matchFence(p[0], p[1])
        assertEquals(0, at(outside))
        assertEquals(1, at(inside))   // inside, not yet confirmed
        assertEquals(2, at(inside))   // entered
        assertEquals(3, at(inside))   // staying
        assertSame(mall, t.currentFence)
        assertEquals(4, at(outside))  // leaving, not yet confirmed
        assertEquals(4, at(outside))
        assertEquals(3, at(inside))   // back inside: the outside count starts over
        assertEquals(4, at(outside))
        assertEquals(4, at(outside))
        assertEquals(5, at(outside))  // left
        assertNull(t.currentFence)
        assertEquals(0, at(outside))
    }

    @Test
    fun aStrayFixInsideIsForgottenWithoutAnEvent() {
        val t = FenceTracker("test", 2, 3)
        t.setFences(listOf(mall))
        assertEquals(1, t.matchFence(inside[0], inside[1]))
        assertEquals(0, t.matchFence(outside[0], outside[1]))
        assertNull(t.currentFence)
        // With no fence tracked, a replayed fix may enter at once.
        t.resetEnterThreshold()
        assertEquals(2, t.matchFence(inside[0], inside[1]))
        assertTrue(t.isInside(inside[0], inside[1]))
    }

    @Test
    fun enteringReportsTheFencesCentre() {
        HandlerFactory.setPlatformStatus(PhonePlatformStatus())
        var fix: AmapLocation? = null
        val callback = object : PriorityCallback(7, null) {
            override fun onLocationChanged(location: AmapLocation) {
                fix = location
            }
        }
        FenceChecker(FenceTracker("test"), callback, null).enter(mall)
        assertEquals(39.981, fix!!.latitude, 1e-9)
        assertEquals(116.301, fix!!.longitude, 1e-9)
        // Half the diagonal: 0.002 degrees of longitude and latitude at 40 degrees north is about
        // 170 m by 222 m, so the accuracy is about 140 m.
        assertEquals(140.0, fix!!.accuracy.toDouble(), 5.0)
    }
}
