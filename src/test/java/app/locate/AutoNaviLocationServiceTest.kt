/*
 * Checks that a simulated GPS fix travels from the platform LocationManager through the location
 * service to a fused-location callback. The second test checks that SDK setup still completes when
 * there is no external files directory. The first test waits for init's onConnected, starts fused
 * updates, then loops: it idles the main looper and feeds a fix once a platform listener exists.
 */
package app.locate

import android.Manifest
import android.content.ContextWrapper
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import callback.LocationCallback
import com.amap.location.sdk.api.IAutoNaviLocationStatusListener
import com.amap.location.support.log.ILog
import com.amap.location.support.bean.location.AmapLocation
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import platform.HandlerFactory
import sdk.init.SdkInitializer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The AMap location core's fused updates: a GPS fix fed to the platform's LocationManager goes
 * through the GPS locator and the fusion controller and reaches the caller's callback.
 */
@RunWith(RobolectricTestRunner::class)
class AutoNaviLocationServiceTest {

    @Test
    fun gpsFixReachesTheFusedCallback() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before init, so the service can register for platform GPS updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Released by onConnected. The test waits on it before starting updates.
        val connected = CountDownLatch(1)
        val service = AutoNaviLocationService.getInstance()
        val options = LocationOptions().apply {
            // The SDK's log goes to the caller's; a quiet one here.
            log = object : ILog {
                override fun d(tag: String?, msg: String?) {}
                override fun i(tag: String?, msg: String?) {}
                override fun w(tag: String?, msg: String?) {}
                override fun e(tag: String?, msg: String?) {}
                override fun s(tag: String?, msg: String?, verbose: String?) {}
            }
        }
        service.init(app, options, object : IAutoNaviLocationStatusListener {
            override fun onConnected() = connected.countDown()
            override fun onStatusChanged(name: String?, code: Long, detail: Long, extra: JSONObject?) {}
        })
        assertTrue("init", connected.await(10, TimeUnit.SECONDS))

        var fix: AmapLocation? = null
        // Scene 3 asks for every source (GNSS, network and the secondary provider).
        service.startFusedLocationUpdates(3, 1000, 0f, false, object : LocationCallback("test") {
            override fun onLocationChanged(location: AmapLocation?) {
                // Keeps only the first non-null fix; later deliveries are ignored.
                if (location != null && fix == null) fix = location
            }
        })
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        // The loop gives up after 15 s; a null fix then fails the assertNotNull below.
        val deadline = System.currentTimeMillis() + 15000
        while (fix == null && System.currentTimeMillis() < deadline) {
            // Runs tasks posted to the main looper, which may include the platform listener's
            // registration.
            shadowOf(Looper.getMainLooper()).idle()
            // Simulates a fix only after a listener is registered; before that it would reach no
            // one.
            if (lm.getLocationUpdateListeners().isNotEmpty()) {
                lm.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = 30.2741; longitude = 120.1551; accuracy = 6f; altitude = 12.0
                    time = System.currentTimeMillis()
                    elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
                })
            }
            // Lets the service's other threads progress between rounds.
            Thread.sleep(100)
        }
        // Stopped before the assertions, so updates end even when the test fails.
        service.stopFusedLocationUpdates()
        assertNotNull("fused fix", fix)
        assertEquals(30.2741, fix!!.latitude, 1e-6)
        assertEquals(120.1551, fix!!.longitude, 1e-6)
    }

    @Test
    fun sdkStartsOnAPhoneWithoutSharedStorage() {
        val app = RuntimeEnvironment.getApplication()
        // getExternalFilesDir gives null while shared storage is unavailable.
        val noSharedStorage = object : ContextWrapper(app) {
            // Returns null as if shared storage were unavailable, while every other call goes to
            // the real application.
            override fun getExternalFilesDir(type: String?): File? = null
        }
        SdkInitializer.initSdk(noSharedStorage, LocationOptions(), Looper.getMainLooper())
        // With no external directory, the path recorded in HandlerFactory is the internal files
        // directory.
        assertEquals(app.filesDir.absolutePath, HandlerFactory.externalFilesPath)
    }
}
