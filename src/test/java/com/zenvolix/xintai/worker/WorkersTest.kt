package com.zenvolix.xintai.worker

import android.Manifest
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.ComponentName
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Looper
import app.session2.AppSettings
import com.inuker.bluetooth.library.BluetoothClient
import com.lannozo.yak.sdk.BzlManager
import com.lannozo.yak.sdk.BzlOperateManager
import com.lannozo.yak.sdk.BzlWristbandService
import com.lannozo.yak.sdk.constant.YakConstantEnum
import com.zenvolix.xintai.database.AppDatabase
import com.zenvolix.xintai.entity.GdWeather
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.log.LogEvent
import com.zenvolix.xintai.module.connect.AddNewDeviceActivity
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.yakSeries.YakSeriesBleService
import com.zenvolix.xintai.module.home.signUp
import com.zenvolix.xintai.module.home.syncData
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetworkCapabilities
import rxhttp.toAwait
import androidx.work.WorkManager
import server.AppServer
import java.io.File
import java.time.Duration
import java.util.Locale

/** The workers of the watches and the app's logs, started as the app starts them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")

    private val app = RuntimeEnvironment.getApplication()
    private val services = HashMap<String, ServiceController<out Service>>()

    /** A validated network and a charged battery: the constraints the sync requests wait for. */
    @Before
    fun setUp() {
        BluetoothClient.reset()
        BaseService.connectionStatus.value = -1
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
    }

    @After
    fun tearDown() = server.stop()

    /** Runs the app's clock, handing each started service its command as the system would. */
    private fun settle(ms: Long) {
        var left = ms
        while (left > 0) {
            host.settle(100)
            left -= 100
            var next = shadowOf(app).nextStartedService
            while (next != null) {
                val intent: Intent = next
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(intent.component!!.className) as Class<Service>
                services.getOrPut(cls.name) { Robolectric.buildService(cls, intent).create() }.withIntent(intent).startCommand(0, 1)
                host.settle(100)
                next = shadowOf(app).nextStartedService
            }
        }
    }

    /** Runs the main looper for [ms] of the app's clock, giving the other threads a little time. */
    private fun idle(ms: Long) {
        repeat((ms / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** Runs the app's clock until [done] holds, for up to twenty seconds (workers run on WorkManager's own threads). */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (done()) return; settle(100); Thread.sleep(100) }
    }

    @Test
    fun storedOperationsAreUploadedAndForgotten() {
        val user = signUp(server, "13800000031")
        // WorkManager outlives each test's app here: a start's upload left unfinished by an earlier test would keep this one out.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelUniqueWork("upload_event_log_periodic_worker").result.get()
        val dao = AppDatabase.getInstance().logEventDao()
        runBlocking { dao.insert(LogEvent().apply { user_id = user.uid; op_type = "open_device_list"; opvl1 = 3 }) }

        WorkerController.startUploadEventPeriodicWorker()
        waitFor { server.db.records("logEvents").isNotEmpty() && runBlocking { dao.getAllEvents() }.isEmpty() }

        val sent = server.db.records("logEvents").single()
        assertEquals("open_device_list", sent["op_type"].asString)
        assertEquals(3L, sent["opvl1"].asLong)
        assertTrue(runBlocking { dao.getAllEvents() }.isEmpty())
    }

    /**
     * Once the home sees a YAK band connected it starts the sync: the worker reads the band's hourly
     * temperatures (the band's reply, decoded by the YAK SDK) and uploads them.
     */
    @Test
    fun aConnectedYakBandsTemperaturesAreReadAndUploaded() {
        val user = signUp(server, "13800000032")
        val mac = "D4:11:22:33:44:67"
        val gatt = jd.d_2(YakConstantEnum.YAK_SERVICE_UUID, listOf(jd.a_2(YakConstantEnum.YAK_WRITE_UUID), jd.a_2(YakConstantEnum.YAK_NOTIFY_UUID)))
        val band = BluetoothClient.Peer(mac, "YWK-01", -50, ByteArray(0), listOf(gatt))
        BluetoothClient.PEERS.add(band)
        // Pairing as YakWatchTest plays it: the SDK's service bound, the band connected and bonded.
        BzlOperateManager::class.java.getDeclaredField("mBzlOperateManager").apply { isAccessible = true }.set(null, null)
        val sdk = Robolectric.buildService(BzlWristbandService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BzlWristbandService::class.java), sdk.onBind(Intent()))
        BzlManager.getInstance().init(app)
        idle(100)
        YakSeriesBleService.startConnect(PlatformSupportDevice(product = "yak", deviceDuid = "9002", type = 900, protocolMode = 1, name = "YWK-01", mac = mac), false)
        val started = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == YakSeriesBleService::class.java.name }
        Robolectric.buildService(YakSeriesBleService::class.java, started).create().startCommand(0, 1)
        idle(700)
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac))
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED))
        repeat(50) { if (BaseService.connectionStatus.value != 139) idle(200) }
        idle(5000)

        syncData(false)
        // The worker asks for the temperatures (data family 2, command 24); the band answers 36.5 and 36.8 C.
        repeat(100) { if (band.written.none { it.size > 3 && it[1].toInt() == 2 && it[2].toInt() == 24 }) idle(200) }
        val reply = intArrayOf(0xAB, 2, 24, 0, 4, 0x01, 0x6D, 0x01, 0x70)
        BluetoothClient.deviceNotifies(mac, YakConstantEnum.YAK_SERVICE_UUID, YakConstantEnum.YAK_NOTIFY_UUID,
            (reply + (reply.sum() and 0xFF)).map { it.toByte() }.toByteArray())
        repeat(100) { if (server.db.records("samples").count { it["type"].asString == "tw" } < 2) idle(200) }

        val temperatures = server.db.records("samples").filter { it["type"].asString == "tw" }
        assertEquals(listOf(36.5, 36.8), temperatures.map { Math.round(it["v1"].asDouble * 10) / 10.0 }.sorted())
        assertTrue(temperatures.all { it["uid"].asString == user.uid && it["series"].asString == "yak" })
    }

    /**
     * Pairing an A watch sends it the weather: the worker asks the server for the forecast at the
     * saved position and writes today's low, mean and high with its sky code to the watch.
     */
    @Test
    @Config(shadows = [AnyPlaceGeocoder::class])
    fun aPairedAWatchGetsTheWeatherAtThePhonesPosition() {
        signUp(server, "13800000033")
        AppSettings.setLatLng(31.23, 121.47)
        val mac = "C0:11:22:33:44:58"
        val watch = BluetoothClient.Peer(mac, "A-Band", -60, ByteArray(0), emptyList())
        BluetoothClient.PEERS.add(watch)
        val device = runBlocking {
            getRequest("/client/device/by/alias", hashMapOf("deviceAlias" to "bestlink-a"))
                .toAwait(ResultBodyDataParser<PlatformSupportDevice>(PlatformSupportDevice::class.java)).await()
        }
        device.mac = mac; device.name = "A-Band"; device.deviceDuid = device.duid
        host.start(Intent(app, AddNewDeviceActivity::class.java).putExtra("arg1", 2).putExtra("arg2", device))
        settle(1000)
        host.click("agreeToConnect")

        // The weather frame: tagged parts 2 (mean), 0 (low), 1 (high), each with a 2-byte length, then 4 (sky code).
        var frame: ByteArray? = null
        waitFor { frame = watch.written.firstOrNull { it.size > 10 && it[0].toInt() == 2 && it[it.size - 5].toInt() == 4 }; frame != null }
        val parts = HashMap<Int, String>()
        var at = 0
        while (frame!![at].toInt() != 4) {
            val length = frame!![at + 1].toInt() + (frame!![at + 2].toInt() shl 8)
            parts[frame!![at].toInt()] = String(frame!!, at + 3, length)
            at += 3 + length
        }
        val forecast = runBlocking {
            getRequest("/user/device/gdWeather", hashMapOf("lat" to 31.23, "lon" to 121.47))
                .toAwait(ResultBodyDataParser<GdWeather>(GdWeather::class.java)).await()
        }.forecasts.first().casts.first()
        val temperatures = listOf(forecast.daytemp.toInt(), forecast.nighttemp.toInt())
        assertEquals(temperatures.min().toString(), parts[0])
        assertEquals(temperatures.max().toString(), parts[1])
        assertEquals(((temperatures.min() + temperatures.max()) / 2).toString(), parts[2])
    }
}

/** The platform geocoder as the test plays it: it knows one address, wherever it is asked. */
@Implements(Geocoder::class)
class AnyPlaceGeocoder {
    companion object {
        @JvmStatic
        @Implementation
        fun isPresent() = true
    }

    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.CHINA).apply { setAddressLine(0, "Huangpu, Shanghai") })
}
