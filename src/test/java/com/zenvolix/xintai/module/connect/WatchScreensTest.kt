package com.zenvolix.xintai.module.connect

import android.Manifest
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.connection.DefaultConnection
import app.core.VPOperateManager
import app.opcode.BleUuids
import com.inuker.bluetooth.library.BluetoothClient
import com.welvaria.za.R
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.connect.gSeries.GSeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.connect.sSeries.SSeriesBleService
import com.zenvolix.xintai.module.connect.sSeries.SSeriesDeviceSettingsActivity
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
import java.util.UUID

/**
 * One data path of each watch SDK from the screen that uses it, with the bytes the test's watch
 * sends: a G watch's blood pressure measured from its private BP mode screen (VPOperateManager over
 * the BLE stand-in) and uploaded; the S watch's battery (its GATT link) read by its settings screen.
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
        // The S SDK's client is one per process: its queued and waiting commands and its link
        // must not reach the next test's watch.
        SSeriesBleService.getClient().packetQueue.apply {
            pending.clear()
            waitingCommands.forEach { it.cancelled = true }
            worker?.join(2000)
        }
        SSeriesBleService.getClient().apply { disconnect(); close() }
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

    private fun text(id: Int) = host.activity!!.findViewById<TextView>(id).text.toString()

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

    private fun uuid(short: String) = UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb")

    @Test
    fun theSWatchsBatteryIsShownOnItsSettingsScreen() {
        signUp(server, "13800001312")
        val mac = "C0:11:22:33:44:77"
        SSeriesBleService.startConnectOnly(PlatformSupportDevice(product = "bestlink-s", deviceDuid = "9007", type = 200, protocolMode = 1, name = "TE WATCH 01", mac = mac))
        settle(100)
        // The watch (SWatchTest): its data service, then the bind check answered "accepted".
        val notify = BluetoothGattCharacteristic(uuid("af7"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
            .apply { addDescriptor(BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE)) }
        val service = BluetoothGattService(uuid("af0"), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(BluetoothGattCharacteristic(uuid("af1"), BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0))
            addCharacteristic(notify)
        }
        val gatt: BluetoothGatt = (SSeriesBleService.getClient().connection as DefaultConnection).manager.gatt
        val shadow = shadowOf(gatt)
        shadow.addDiscoverableService(service)
        shadow.notifyConnection(mac)
        fun watchSends(vararg bytes: Int) {
            notify.value = ByteArray(bytes.size) { bytes[it].toByte() }
            shadow.gattCallback.onCharacteristicChanged(gatt, notify)
        }
        waitFor { shadow.latestWrittenBytes != null }
        watchSends(2, 5, 1, 0, 0, 0, 0, 0xE8, 0x07, 5, 6, 7, 8, 9)
        waitFor { BaseService.connectionStatus.value == 139 }
        settle(3000)

        host.start(Intent(app, SSeriesDeviceSettingsActivity::class.java))
        // The screen's battery query waits in the SDK's queue behind the pairing's commands,
        // which the watch leaves unanswered (each times out in real time); then it answers 85 %.
        val battery = byteArrayOf(4, 1, 0xF3.toByte(), 0, 0, 0)
        waitFor { shadow.latestWrittenBytes.contentEquals(battery) }
        watchSends(4, 1, 85, 0)
        settle(1000)
        assertEquals("85%", text(R.id.deviceBattery))
    }
}
