package com.zenvolix.xintai.module.connect

import android.Manifest
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import app.core.VPOperateManager
import app.opcode.BleUuids
import androidx.recyclerview.widget.RecyclerView
import com.welvaria.za.R
import com.zenvolix.xintai.module.connect.aSeries.ASeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.connect.gSeries.GSeriesDeviceSettingsActivity
import com.inuker.bluetooth.library.BluetoothClient
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.module.home.signUp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rxhttp.toAwait
import org.robolectric.android.controller.ServiceController
import server.AppServer
import java.io.File

/**
 * Pairing the G and A watches as the QR scan hands them on, over the BLE stand-in and the server
 * stand-in, and a setting made on each watch's settings screens written to it.
 */
@RunWith(RobolectricTestRunner::class)
class WatchPairTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication()
    private val mac = "C0:11:22:33:44:55"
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
    fun tearDown() = server.stop()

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

    /** Runs the app's clock until [done] holds, for up to twenty seconds of it. */
    private fun waitFor(done: () -> Boolean) {
        repeat(40) { if (done()) return; settle(500) }
    }

    /**
     * Opens the bind screen as the QR scan hands a watch on: the server's model for [product] with
     * the scanned MAC, the watch's name and the default password.
     */
    private fun openBind(product: String, name: String) {
        val device = runBlocking {
            getRequest("/client/device/by/alias", hashMapOf("deviceAlias" to product))
                .toAwait(ResultBodyDataParser<PlatformSupportDevice>(PlatformSupportDevice::class.java)).await()
        }
        device.mac = mac
        device.name = name
        device.password = "0000"
        device.deviceDuid = device.duid
        host.start(Intent(app, AddNewDeviceActivity::class.java).putExtra("arg1", 2).putExtra("arg2", device))
        settle(1000)
        host.click("agreeToConnect")
        settle(2000)
    }

    /** Binds a G watch: the bind screen connects it, and the watch passes the password check. */
    private fun pairGWatch(): BluetoothClient.Peer {
        val gatt = jd.d_2(BleUuids.SERVICE_UUID, listOf(jd.a_2(BleUuids.CHAR_UUID)))
        val watch = BluetoothClient.Peer(mac, "G-Band", -50, ByteArray(0), listOf(gatt))
        BluetoothClient.PEERS.add(watch)

        openBind("bestlink-g", "G-Band")

        // The watch answers the password check (the app's 0xA1 write): success, firmware 01.02.03.
        waitFor { watch.written.any { it[0] == 0xA1.toByte() } }
        BluetoothClient.deviceNotifies(mac, BleUuids.SERVICE_UUID, BleUuids.CHAR_UUID, BleUuids.command(0xA1, 0, 0, 1, 0, 0x10, 1, 2, 3, 4))
        waitFor { BaseService.connectionStatus.value == 139 }
        return watch
    }

    /** Opens [item] of the shown settings screen (its list scrolled to it), then picks English on its language row. */
    private fun pickEnglish(item: Int) {
        val list = host.activity!!.findViewById<RecyclerView>(R.id.functionRecyclerView)
        val name = app.getString(item)
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            settle(100)
            if (host.dump().contains(": $name\n")) break
        }
        check(host.dump().contains(": $name\n")) { host.dump() }
        host.click(name)
        host.click("languageLayout")
        host.click("English")
        settle(1000)
    }

    @Test
    fun aGWatchIsConnectedItsPasswordCheckedAndMatchedToTheUser() {
        val user = signUp(server, "13800000041")
        pairGWatch()

        val match = server.db.records("matches").single()
        assertEquals(user.uid, match["uid"].asString)
        assertEquals(mac, match["mac"].asString)
        assertEquals(139, BaseService.connectionStatus.value)
    }

    @Test
    fun theGWatchsLanguageSetOnItsScreenIsWrittenToIt() {
        signUp(server, "13800000043")
        val watch = pairGWatch()
        host.start(Intent(app, GSeriesDeviceSettingsActivity::class.java))
        settle(1000)
        pickEnglish(R.string.language_setting)
        // The language command (0xF4) with English's code.
        val frame = watch.written.last { it[0] == 0xF4.toByte() }
        assertEquals(2, frame[1].toInt())
    }

    @Test
    fun anAWatchIsConnectedAndMatchedToTheUser() {
        val user = signUp(server, "13800000042")
        BluetoothClient.PEERS.add(BluetoothClient.Peer(mac, "A-Band", -60, ByteArray(0), emptyList()))

        openBind("bestlink-a", "A-Band")
        waitFor { BaseService.connectionStatus.value == 139 }

        val match = server.db.records("matches").single()
        assertEquals(user.uid, match["uid"].asString)
        assertEquals(mac, match["mac"].asString)
        assertEquals(139, BaseService.connectionStatus.value)
    }

    @Test
    fun theAWatchsLanguageSetOnItsScreenIsWrittenToIt() {
        signUp(server, "13800000044")
        val watch = BluetoothClient.Peer(mac, "A-Band", -60, ByteArray(0), emptyList())
        BluetoothClient.PEERS.add(watch)
        openBind("bestlink-a", "A-Band")
        waitFor { BaseService.connectionStatus.value == 139 }
        host.start(Intent(app, ASeriesDeviceSettingsActivity::class.java))
        settle(1000)
        pickEnglish(R.string.language_setting)
        // The single-setting payload with English's device code, 0.
        assertEquals(watch.written.map { it.toList() }.toString(), listOf<Byte>(0), watch.written.last().toList())
    }
}
