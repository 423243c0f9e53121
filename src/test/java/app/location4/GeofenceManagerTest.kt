/*
 * Checks GeofenceManager's containment test for circle and polygon fences, and the event sequence
 * checkFences reports as a position moves outside, inside, within and back out of a stored circle.
 */
package app.location4

import com.tallano.location.toolkit.model.Coordinate
import com.tallano.location.toolkit.model.GeoFence
import com.tallano.location.toolkit.model.GeoFenceEventType
import com.tallano.location.toolkit.model.Geometry
import com.tallano.location.toolkit.model.LineStringGeometry
import com.tallano.location.toolkit.model.PointGeometry
import com.tallano.location.toolkit.storage.LocationDatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The fence check the location service runs on every new position. */
@RunWith(RobolectricTestRunner::class)
class GeofenceManagerTest {

    /**
     * Coordinate takes longitude first; the circle is a single point plus pointRadius in metres.
     */
    private fun circle(id: String, lat: Double, lon: Double, radius: Int) = GeoFence().apply {
        this.id = id
        pointRadius = radius
        geometries = listOf<Geometry<*>>(PointGeometry(Coordinate(lon, lat)))
    }

    private fun square(id: String) = GeoFence().apply {
        this.id = id
        geometries = listOf<Geometry<*>>(LineStringGeometry().apply {
            // A 0.01° square given by four corners, with the first corner not repeated at the end.
            coordinates = listOf(Coordinate(121.0, 31.0), Coordinate(121.01, 31.0), Coordinate(121.01, 31.01), Coordinate(121.0, 31.01))
        })
    }

    @Test
    fun circleAndPolygonHoldOnlyTheirInside() {
        val c = circle("c", 31.0, 121.0, 100)
        // 0.0008 degrees of latitude is about 89 m, 0.001 about 111 m
        assertTrue(GeofenceManager.contains(c, Coordinate(121.0, 31.0008)))
        assertFalse(GeofenceManager.contains(c, Coordinate(121.0, 31.001)))
        val s = square("s")
        assertTrue(GeofenceManager.contains(s, Coordinate(121.005, 31.005)))
        // East of the square: longitude 121.015 is past its 121.01 edge.
        assertFalse(GeofenceManager.contains(s, Coordinate(121.015, 31.005)))
        // Just south of the square's 31.0 edge.
        assertFalse(GeofenceManager.contains(s, Coordinate(121.005, 30.999)))
    }

    @Test
    fun enterStayAndOutFollowThePosition() {
        val app = RuntimeEnvironment.getApplication()
        // The fence is stored before init runs, and the manager finds it from there.
        LocationDatabaseHelper(app).insertGeofence(circle("home", 31.0, 121.0, 100))
        val manager = GeofenceManager().apply { init(app) }
        // Starts outside (0.01° north is about 1.1 km), so no event is reported.
        assertTrue(manager.checkFences(Coordinate(121.0, 31.01), "", "").isEmpty())
        assertEquals(GeoFenceEventType.ENTER, manager.checkFences(Coordinate(121.0, 31.0), "", "").single().type)
        // 0.0003° of longitude at 31° north is about 29 m, still inside the 100 m radius, so the
        // event is STAY rather than a new ENTER.
        assertEquals(GeoFenceEventType.STAY, manager.checkFences(Coordinate(121.0003, 31.0), "", "").single().type)
        val out = manager.checkFences(Coordinate(121.0, 31.01), "", "").single()
        assertEquals(GeoFenceEventType.OUT, out.type)
        // The OUT event names the fence that was left.
        assertEquals("home", out.fence.id)
    }
}
