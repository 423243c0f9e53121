package com.zenvolix.xintai.module

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.location5.LocationReplySender
import app.session2.AppSettings
import app.session2.DeviceSettingsCache
import com.amap.api.maps.MapView
import com.tallano.location.WzService
import com.welvaria.za.R
import com.wz.location.map.model.Marker
import com.wz.location.map.view.WZMap
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.mmkv.DeviceConfigMMKV
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.FootPrintAdapter
import com.zenvolix.xintai.module.connect.aSeries.ASeriesBleService
import com.zenvolix.xintai.module.connect.fSeries.FSeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.h5.BaseJsInterface
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.main.CheckFootPrintActivity
import com.zenvolix.xintai.module.home.signUp
import com.zenvolix.xintai.module.home.sport.TrainingActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import core.BleSdkFacade
import java.io.File
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import positioning.PositioningServer
import rxhttp.toAwait
import server.AppServer
import startup.StartupInitializer

/**
 * The jobs that use the phone's position, through the app's own code, with the platform's location
 * input (LocationManager, the Wi-Fi scan's end, the geocoder) fed here, against the server and
 * positioning stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class])
class LocationJobsTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val address = "http://127.0.0.1:${server.boundPort()}"
    private val host = Host(address)
    private val app = RuntimeEnvironment.getApplication()
    private val positioning = PositioningServer(0, null).start()
    private val location = Robolectric.buildService(WzService::class.java)

    @Before
    fun setUp() {
        // The location SDK's fix younger than four hours is process-wide: start without one.
        LocationReplySender.getInstance().cachedLocation = null
        // The SDK's key and its positioning service are the manifest's meta-data (not shipped).
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData = Bundle().apply {
            putString("com.tallano.location.appkey", "test-key")
            putString("com.tallano.location.traceUrl", "http://localhost:${positioning.port()}/")
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val service = location.create().get()
        val intent = Intent(app, WzService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, WzService::class.java), service.onBind(intent))
        PlaceGeocoder.PLACES.clear()
        // No watch yet: the link's state and the saved device's in-memory copies outlive a test's Application.
        BaseService.connectionStatus.value = -1
        DeviceSettingsCache.saveDevice(null)
        DeviceConfigMMKV.deviceInfo = null
        // The user agreed to the privacy terms: what starts then (as the splash or home screen starts it).
        StartupInitializer.initialize()
    }

    @After
    fun tearDown() {
        // The SDK's replies go through one process-wide sender: a service left running would send its ticks to the next test's clients.
        location.destroy()
        server.stop()
        positioning.stop()
    }

    /** Runs the app's clock with the phone at [lat], [lng] (its GPS reporting it while anyone listens), until [done]. */
    private fun feedGps(lat: Double, lng: Double, done: () -> Boolean) {
        host.at(lat, lng)
        repeat(200) {
            if (done()) return
            host.settle(100)
            Thread.sleep(50)
        }
    }

    private fun allViews(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()

    @Test
    fun webPageAsksForTheLocationAndGetsTheFix() {
        host.start(Intent(app, ShowWebActivity::class.java).putExtra("arg1", "$address/#/pagesA/nearby/index"))
        host.settle(1000)
        val web = allViews(host.activity!!.window.decorView).filterIsInstance<WebView>().first()
        val bridge = shadowOf(web).getJavascriptInterface("basic") as BaseJsInterface
        bridge.getLocationInfo()
        feedGps(31.2304, 121.4737) { shadowOf(web).lastLoadedUrl.startsWith("javascript:getLocation") }

        // The page's getLocation gets the fix, and the app keeps it as its last location.
        val handed = JSONObject(shadowOf(web).lastLoadedUrl.substringAfter("getLocation(").removeSuffix(")"))
        assertEquals(31.2304, handed.getDouble("lat"), 1e-6)
        assertEquals(121.4737, handed.getDouble("lng"), 1e-6)
        assertEquals(31.2304, AppSettings.getLat(), 1e-6)
    }

    @Test
    fun weatherWorkerAsksTheServerForTheWeatherAtTheFix() {
        signUp(server, "13800000061")
        PlaceGeocoder.PLACES.add(Address(Locale.CHINA).apply { setAddressLine(0, "Futian, Shenzhen"); latitude = 22.5431; longitude = 114.0579 })
        // As the A watch's connection enqueues it.
        ASeriesBleService.enqueueWeatherSync(app)
        // Its first run finds no saved location: it locates, saves the fix and asks to be run again.
        feedGps(22.5431, 114.0579) { AppSettings.getLat() > 0 }
        // Its next run (the watch's next connection enqueues one) asks for the weather at the saved fix.
        ASeriesBleService.enqueueWeatherSync(app)
        repeat(60) { if (server.db.records("weatherQueries").isEmpty()) host.settle(500) }

        val asked = server.db.records("weatherQueries").first()
        assertEquals(22.5431, asked["lat"].asDouble, 1e-6)
        assertEquals(114.0579, asked["lon"].asDouble, 1e-6)
    }

    private val imei = "490154203237518"

    /** The F watch bound by its IMEI through the supported list, as DevicesTest pairs it. */
    private fun pairFWatch() {
        host.start(host.intentFor("AddNewDeviceActivity"))
        host.settle(1000)
        host.click("4G watch (add by IMEI)")
        host.type("imeiText", imei)
        host.click("nextStep")
        host.settle(1500)
        host.click("F series watch")
        host.settle(1500)
        host.type("remarkText", "Grandpa's watch")
        host.click("nextStep")
        host.settle(2000)
    }

    @Test
    fun fWatchFenceIsSavedAtTheFixAndFootprintsAreShown() {
        val user = signUp(server, "13800000062")
        pairFWatch()
        PlaceGeocoder.PLACES.add(Address(Locale.CHINA).apply { setAddressLine(0, "Xihu, Hangzhou"); latitude = 30.2741; longitude = 120.1551 })

        // No saved location (negative): the fence screen also asks AddressResolver for one, two clients of the location service at once.
        AppSettings.saveLocation(-1.0, -1.0)
        // Settings -> fence setting -> add: the fence screen locates the phone and puts the fence there.
        host.start(Intent(app, FSeriesDeviceSettingsActivity::class.java))
        host.settle(1500)
        host.click("cancel")
        val list = host.activity!!.findViewById<RecyclerView>(R.id.functionRecyclerView)!!
        val fenceText = app.getString(R.string.fence_setting)
        for (i in 0 until list.adapter!!.itemCount) {
            if (host.dump().contains(fenceText)) break
            list.scrollToPosition(i)
            host.settle(100)
        }
        host.click(fenceText)
        host.settle(1000)
        // The phone is there before the screen opens: the SDK's first tick runs on its own clock and must find a fix.
        host.at(30.2741, 120.1551)
        host.click("addNewFence")
        val map = { allViews(host.activity!!.window.decorView).filterIsInstance<WZMap>().firstOrNull() }
        feedGps(30.2741, 120.1551) { map()?.layer?.any { it is Marker } == true }
        // Only the name row has a box, and the chip fills it.
        host.click("School")
        assertEquals("School", (allViews(host.activity!!.window.decorView).single { it.isShown && it.id == R.id.fenceName } as TextView).text.toString())
        host.type("fenceName", "School gate")
        host.click("commit")
        host.settle(2000)
        val fence = server.db.records("fences").single()
        assertEquals(user.uid, fence["familyUserId"].asString)
        assertEquals("School gate", fence["name"].asString)
        assertEquals("Xihu, Hangzhou", fence["location"].asString)
        assertEquals(30.2741, fence["lat"].asDouble, 1e-6)
        assertEquals(120.1551, fence["lon"].asDouble, 1e-6)

        // The watch's footprints of today, as it uploads them, on the footprint map.
        val now = System.currentTimeMillis()
        runBlocking {
            for ((i, p) in listOf(30.2741 to 120.1551, 30.2800 to 120.1600).withIndex())
                postRequest("/measure/upload", hashMapOf("uid" to user.uid, "measureItemType" to "footprint", "recordTime" to now - 1000L * (2 - i),
                    "value1" to p.first, "value2" to p.second, "object1" to "{\"city\":\"Hangzhou\",\"pro\":\"Zhejiang\",\"tag\":$i}"))
                    .toAwait(ResultBodyParser<Any>(Any::class.java)).await()
        }
        host.start(Intent(app, CheckFootPrintActivity::class.java))
        host.settle(2000)
        val footprintMap = allViews(host.activity!!.window.decorView).filterIsInstance<MapView>().single().map
        assertEquals(2, footprintMap.markers.size)
        assertEquals(30.2800, footprintMap.markers[1].position.latitude, 1e-6)
        assertEquals(2, host.activity!!.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount)
    }

    @Test
    fun aTenMinuteStayInTheFootprintListIsShownInMinutes() {
        assertEquals("${app.getString(R.string.stay)}: 10${app.getString(R.string.minute)}",
            FootPrintAdapter().formatStayDuration("2026-12-01 08:00", "2026-12-01 08:10"))
    }

    @Test
    fun gpsWorkoutPathIsUploadedWithTheSession() {
        val user = signUp(server, "13800000063")
        // A connected A watch (WatchPairTest pairs one): the saved device and the link's state.
        val watch = runBlocking {
            getRequest("/client/device/by/alias", hashMapOf("deviceAlias" to "bestlink-a"))
                .toAwait(ResultBodyDataParser<PlatformSupportDevice>(PlatformSupportDevice::class.java)).await()
        }.apply { mac = "C0:11:22:33:44:66"; deviceDuid = duid }
        DeviceSettingsCache.saveDevice(watch)
        BaseService.connectionStatus.value = 139

        // Running (A type 1) is a GPS sport: the background-location note, the countdown, then the map.
        host.start(Intent(app, TrainingActivity::class.java).putExtra("arg1", 1).putExtra("arg2", "Running"))
        host.settle(500)
        host.click(app.getString(R.string.give_permission))
        host.settle(5000)
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        for (i in 0 until 5) {
            lm.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 30.2741 + i * 0.0002; longitude = 120.1551; accuracy = 5f; time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            // The watch's sport stream: heart rate, calories, distance and steps so far.
            BleSdkFacade.getInstance().deviceSendsRealData(0, hashMapOf("heartRate" to 100 + i, "sportsRealCalories" to i,
                "recordTime" to 946684800000L + i * 1000L, "sportsRealDistance" to i * 20, "sportsRealSteps" to i * 30))
            host.settle(1000)
        }
        host.settle(61000)
        host.click("stopSportButton")
        host.click(app.getString(R.string.stop_sport))
        repeat(40) { if (server.db.records("sportRecords").isEmpty()) host.settle(250) }

        val record = server.db.records("sportRecords").single()
        assertEquals(user.uid, record["uid"].asString)
        val path = record["sportLocusList"].asJsonArray.map { it.asJsonObject }
        assertEquals(5, path.size)
        assertEquals(30.2741, path.first()["lat"].asDouble, 1e-6)
        assertEquals(30.2749, path.last()["lat"].asDouble, 1e-6)
    }
}
