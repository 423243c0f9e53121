/*
 * Checks that a status change pushed into the GNSS manager's measurement manager reaches a
 * registered measurement listener with the same value. The test grants fine location permission,
 * initialises the SDK on Robolectric's application, registers a listener on the handler factory's
 * looper, reports status 2, then runs the main looper's queue before checking what the listener
 * recorded.
 */
package gnss.measurement

import android.Manifest
import android.os.Looper
import app.gnss.GnssLocationManager
import app.locate.LocationOptions
import com.amap.location.support.bean.gnss.AmapGnssClock
import com.amap.location.support.bean.gnss.AmapGnssMeasurement
import com.amap.location.support.signal.gnss.AmapGnssMeasurementListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import platform.HandlerFactory
import sdk.init.SdkInitializer

/**
 * A measurement status change the platform reports reaches each registered listener with its value.
 */
@RunWith(RobolectricTestRunner::class)
class GnssMeasurementManagerTest {

    @Test
    fun aStatusChangeReachesTheListenerWithItsValue() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        SdkInitializer.initSdk(app, LocationOptions(), Looper.getMainLooper())
        val gnss = GnssLocationManager()
        val got = mutableListOf<Int>()
        gnss.registerGnssMeasurementsCallback(object : AmapGnssMeasurementListener {
            override fun onGnssMeasurementsReceived(measurements: List<AmapGnssMeasurement>?, clock: AmapGnssClock?) {}
            override fun onStatusChanged(status: Int) { got += status }
        }, HandlerFactory.getLooper())

        gnss.measurementManager.onStatusChanged(2)
        // Runs the tasks queued on the main looper, so anything posted there for the listener has
        // executed before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        // A list of exactly one element also shows that the status arrived once and was not
        // repeated.
        assertEquals(listOf(2), got)
    }
}
