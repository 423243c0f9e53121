package com.zenvolix.xintai.module.connect

import android.Manifest
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.core.VPOperateManager
import app.opcode.BleUuids
import com.inuker.bluetooth.library.BluetoothClient
import com.welvaria.za.R
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.connect.gSeries.GSeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.home.signUp
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import rxhttp.toAwait
import server.AppServer
import java.io.File

/**
 * A watch SDK's data path from the screen that uses it, with the bytes the test's watch sends: a G
 * watch's blood pressure measured from its private BP mode screen (VPOperateManager over the BLE
 * stand-in) and uploaded.
 */
@RunWith(RobolectricTestRunner::class)
class WatchScreensTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication()
    private val services = HashMap<String, ServiceController<out Service>>()

    @Before
    fun setUp() {
        BluetoothClient.reset()
        VPOperateManager.instance = null
        BaseService.connectionStatus.value = -1
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() {
        services.values.forEach { it.destroy() }
        server.stop()
    }

    /** Runs the app's clock, handing each started service its command as the system would. */
    private fun settle(ms: Long = 500) {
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

    /** Runs the app's clock until [done] holds, for up to twenty seconds of it and of real time. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        repeat(40) { if (done()) return; settle(500) }
        while (!done() && System.currentTimeMillis() < end) { settle(100); Thread.sleep(50) }
    }

    @Test
    fun aGWatchMeasuresBloodPressureFromItsPrivateModeScreen() {
        val user = signUp(server, "13800001311")
        val mac = "C0:11:22:33:44:55"
        val watch = BluetoothClient.Peer(mac, "G-Band", -50, ByteArray(0), listOf(jd.d_2(BleUuids.SERVICE_UUID, listOf(jd.a_2(BleUuids.CHAR_UUID)))))
        BluetoothClient.PEERS.add(watch)
        fun watchSends(vararg bytes: Int) =
            BluetoothClient.deviceNotifies(mac, BleUuids.SERVICE_UUID, BleUuids.CHAR_UUID, ByteArray(bytes.size) { bytes[it].toByte() })

        // Paired as the QR scan hands it on (WatchPairTest): password accepted, then its functions
        // (group 1: blood pressure supported).
        val device = runBlocking {
            getRequest("/client/device/by/alias", hashMapOf("deviceAlias" to "bestlink-g"))
                .toAwait(ResultBodyDataParser<PlatformSupportDevice>(PlatformSupportDevice::class.java)).await()
        }.apply { this.mac = mac; name = "G-Band"; password = "0000"; deviceDuid = duid }
        host.start(Intent(app, AddNewDeviceActivity::class.java).putExtra("arg1", 2).putExtra("arg2", device))
        settle(1000)
        host.click("agreeToConnect")
        waitFor { watch.written.any { it[0] == 0xA1.toByte() } }
        BluetoothClient.deviceNotifies(mac, BleUuids.SERVICE_UUID, BleUuids.CHAR_UUID, BleUuids.command(0xA1, 0, 0, 1, 0, 0x10, 1, 2, 3, 4))
        waitFor { BaseService.connectionStatus.value == 139 }
        BluetoothClient.deviceNotifies(mac, BleUuids.SERVICE_UUID, BleUuids.CHAR_UUID, BleUuids.command(0xA7, 1).also { it[19] = 1 })
        settle(500)

        host.start(Intent(app, GSeriesDeviceSettingsActivity::class.java))
        settle(1000)
        // The entry sits below the screen's fold: the list is scrolled to it (group headers count).
        host.activity!!.findViewById<RecyclerView>(R.id.functionRecyclerView).scrollToPosition(14)
        settle(500)
        host.click("BP private mode")
        host.click("measureNow")
        settle(1500)
        assertArrayEquals(BleUuids.BP_START_PRIVATE, watch.written.last())
        // Systolic 121, diastolic 79, progress 100 %.
        watchSends(0x90, 121, 79, 100, 0, 1, 0)
        settle(1500)

        val bp = server.db.find("samples") { it["uid"].asString == user.uid && it["type"].asString == "bp" }.single()
        assertEquals(listOf(121.0, 79.0), listOf(bp["v1"].asDouble, bp["v2"].asDouble))
    }
}
