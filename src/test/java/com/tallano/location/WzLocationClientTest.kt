package com.tallano.location

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Looper
import app.location2.LocateOption
import app.location2.LocationErrorMessage
import app.location2.LocationSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.session2.AppSettings
import com.zenvolix.xintai.tools.AddressResolver
import gps.GpsLocationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import positioning.PositioningServer
import app.location5.LocationReplySender

/**
 * The location SDK's whole path: a GPS fix fed to the platform's LocationManager goes through the
 * location service, the positioning service stand-in and the filter, and reaches the listener.
 */
@RunWith(RobolectricTestRunner::class)
class WzLocationClientTest {

    private lateinit var server: PositioningServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val location = Robolectric.buildService(WzService::class.java)

    @Before
    fun setUp() {
        server = PositioningServer(0, null).start()
        // The service hands out a fix younger than four hours at once, as source "cache" (it is
        // process-wide, so one test's fix would reach the next): start without one.
        LocationReplySender.getInstance().cachedLocation = null
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo
        info.metaData = Bundle().apply {
            putString("com.tallano.location.appkey", "test-key")
            putString("com.tallano.location.traceUrl", "http://localhost:${server.port()}/")
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        LocationSettings.setLocationEnabled(app, true)
        val service = location.create().get()
        val intent = Intent(app, WzService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, WzService::class.java), service.onBind(intent)
        )
    }

    @After
    fun tearDown() {
        // The SDK's replies go through one process-wide sender: a service left running would send its ticks to the next test's clients.
        location.destroy()
        server.stop()
    }

    @Test
    fun gpsFixReachesTheListener() {
        var received: WzLocation? = null
        val client = WzLocationClient(app, LocateOption().apply { isLocateOnce = true })
        client.startLocating(object : WzLocationListener {
            override fun onLocationReceived(location: WzLocation?) { received = location }
            override fun onLocationError(error: LocationErrorMessage?) {}
        })
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val deadline = System.currentTimeMillis() + 15000
        var fed = false
        while (received == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!fed && shadowOf(lm).getLocationUpdateListeners().isNotEmpty()) {
                shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = 31.2304; longitude = 121.4737; accuracy = 8f; time = System.currentTimeMillis()
                })
                shadowOf(lm).locationUpdateListeners.filterIsInstance<GpsLocationProvider>().forEach { shadowOf(it.looper).idle() }
                // the first Wi-Fi scan's end starts the controller's first tick at once: the fix is at the SDK's GPS (on its service's thread) before it
                app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
                fed = true
            }
            Thread.sleep(50)
        }
        client.stopLocating()
        assertNotNull(received)
        assertEquals(31.2304, received!!.latitude, 1e-6)
        assertEquals(121.4737, received!!.longitude, 1e-6)
        assertEquals("gnss", received!!.source)
    }

    /** Feeds a GPS fix (and a Wi-Fi scan's end) once the SDK listens, idling the main looper until [done]. */
    private fun feedGpsUntil(lat: Double, lng: Double, done: () -> Boolean) {
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val deadline = System.currentTimeMillis() + 15000
        var fed = false
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!fed && shadowOf(lm).getLocationUpdateListeners().isNotEmpty()) {
                shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = lat; longitude = lng; accuracy = 8f; time = System.currentTimeMillis()
                })
                shadowOf(lm).locationUpdateListeners.filterIsInstance<GpsLocationProvider>().forEach { shadowOf(it.looper).idle() }
                app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
                fed = true
            }
            Thread.sleep(50)
        }
    }

    /** The weather workers' position: one fix through the SDK, saved as the app's last location. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    @Test
    fun weatherWorkersGetTheFixAndItIsSaved() {
        val job = GlobalScope.async(Dispatchers.IO) { AddressResolver.getLocation(app) }
        feedGpsUntil(22.5431, 114.0579) { job.isCompleted }
        val fix = kotlinx.coroutines.runBlocking { job.await() }
        assertNotNull(fix)
        assertEquals(22.5431, fix!!.latitude, 1e-6)
        assertEquals(114.0579, fix.longitude, 1e-6)
        assertEquals(22.5431, AppSettings.getLat(), 1e-6)
        assertEquals(114.0579, AppSettings.getLng(), 1e-6)
    }

    /** A stopped client lets go of the service, and starting it again binds anew. */
    @Test
    fun stopUnbindsTheServiceAndStartBindsAgain() {
        val client = WzLocationClient(app, LocateOption())
        shadowOf(Looper.getMainLooper()).idle()
        client.stopLocating()
        assertFalse(shadowOf(app).boundServiceConnections.contains(client.serviceConnection))
        client.startLocating(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(app).boundServiceConnections.contains(client.serviceConnection))
        client.stopLocating()
    }
}
