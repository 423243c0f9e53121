package com.zenvolix.xintai.module.connect

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.connection.DefaultConnection
import app.opcode.BleUuids
import com.inuker.bluetooth.library.BluetoothClient
import com.lannozo.yak.sdk.constant.YakConstantEnum
import com.tencent.mmkv.MMKV
import com.welvaria.za.R
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.connect.gSeries.GSeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.connect.sSeries.SSeriesBleService
import com.zenvolix.xintai.module.connect.sSeries.SSeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.home.signUp
import com.zenvolix.xintai.view.RulerView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothGatt
import server.AppServer
import java.io.File
import java.util.UUID

/**
 * One data path of each watch SDK from the screen that uses it, with the bytes the test's watch
 * sends: a G watch's blood pressure measured from its private BP mode screen (VPOperateManager over
 * the BLE stand-in) and uploaded; the S watch's battery (its GATT link) read by its settings screen;
 * the YAK band's heart rates (the YAK SDK over the BLE stand-in) uploaded after pairing from the QR
 * scan's hand-on.
 */
@RunWith(RobolectricTestRunner::class)
class WatchScreensTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = freshBluetooth()

    @After
    fun tearDown() {
        host.stopServices()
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

    private fun text(id: Int) = host.activity!!.findViewById<TextView>(id).text.toString()

    @Test
    fun aGWatchMeasuresBloodPressureFromItsPrivateModeScreen() {
        val user = signUp(server, "13800001311")
        val mac = "C0:11:22:33:44:55"
        // Paired as the QR scan hands it on, then its functions (group 1: blood pressure supported).
        val watch = host.pairGWatch(mac)
        fun watchSends(vararg bytes: Int) =
            BluetoothClient.deviceNotifies(mac, BleUuids.SERVICE_UUID, BleUuids.CHAR_UUID, ByteArray(bytes.size) { bytes[it].toByte() })
        BluetoothClient.deviceNotifies(mac, BleUuids.SERVICE_UUID, BleUuids.CHAR_UUID, BleUuids.command(0xA7, 1).also { it[19] = 1 })
        host.settleWithServices(500)

        host.start(Intent(app, GSeriesDeviceSettingsActivity::class.java))
        host.settleWithServices(1000)
        // The entry sits below the screen's fold: the list is scrolled to it (group headers count).
        host.activity!!.findViewById<RecyclerView>(R.id.functionRecyclerView).scrollToPosition(14)
        host.settleWithServices(500)
        host.click("BP private mode")
        host.click("measureNow")
        host.waitFor { watch.written.lastOrNull()?.contentEquals(BleUuids.BP_START_PRIVATE) == true }
        assertArrayEquals(BleUuids.BP_START_PRIVATE, watch.written.last())
        // Systolic 121, diastolic 79, progress 100 %.
        watchSends(0x90, 121, 79, 100, 0, 1, 0)
        fun bps() = server.db.find("samples") { it["uid"].asString == user.uid && it["type"].asString == "bp" }
        host.waitFor { bps().isNotEmpty() }

        val bp = bps().single()
        assertEquals(listOf(121.0, 79.0), listOf(bp["v1"].asDouble, bp["v2"].asDouble))
    }

    @Test
    fun aNewStepGoalIsSentToTheConnectedGWatch() {
        signUp(server, "13800001315")
        val watch = host.pairGWatch("C0:11:22:33:44:55")
        host.start(host.intentFor("SettingsActivity"))
        host.settle()
        host.click(app.getString(R.string.goal))
        host.settle(1000)
        host.activity!!.findViewById<RulerView>(R.id.rulerViewStep).setValue(12000)
        host.click("confirm")
        // The person-info command (0xA3) carries the step goal in bytes 5 and 6: 12000 is 0x2EE0.
        fun sent() = watch.written.any { it[0] == 0xA3.toByte() && it[5] == 0x2E.toByte() && it[6] == 0xE0.toByte() }
        host.waitFor { sent() }
        assertEquals(true, sent())
    }


    /** An S watch paired (WatchPairing.pairSWatch), settled; returns its GATT link's shadow and how the watch sends a packet. */
    private fun pairSWatch(): Pair<ShadowBluetoothGatt, (IntArray) -> Unit> {
        val (gatt, watchSends) = host.pairSWatch("C0:11:22:33:44:77")
        host.settleWithServices(3000)
        return shadowOf(gatt) to watchSends
    }

    @Test
    fun theSWatchsBatteryIsShownOnItsSettingsScreen() {
        signUp(server, "13800001312")
        val (shadow, watchSends) = pairSWatch()

        host.start(Intent(app, SSeriesDeviceSettingsActivity::class.java))
        // The screen's battery query waits in the SDK's queue behind the pairing's commands,
        // which the watch leaves unanswered (each times out in real time); then it answers 85 %.
        val battery = byteArrayOf(4, 1, 0xF3.toByte(), 0, 0, 0)
        host.waitFor { shadow.latestWrittenBytes.contentEquals(battery) }
        watchSends(intArrayOf(4, 1, 85, 0))
        host.waitFor { text(R.id.deviceBattery) == "85%" }
        assertEquals("85%", text(R.id.deviceBattery))
    }

    @Test
    fun aYakBandPairedFromTheQrHandOnUploadsTheHeartRatesItSends() {
        val user = signUp(server, "13800001313")
        val mac = "D4:11:22:33:44:67"
        val band = host.yakBandInRange(mac)
        // The user has allowed nearby devices (the YAK SDK scans only with all three of them), and
        // the phone bonds with the band when the SDK asks.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_ADVERTISE)
        val remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
        shadowOf(remote).setCreatedBond(true)
        // DeviceLogic opens the YAK connecting screen, which scans for the band's MAC, then connects.
        host.openBind("yak", band)
        host.waitFor { remote.bondState == BluetoothDevice.BOND_BONDED }
        bondedWith(mac)
        host.waitFor { BaseService.connectionStatus.value == 139 }
        assertEquals(mac, server.db.records("matches").single()["mac"].asString)

        // After pairing the service reads the band's records; the band answers the day's heart
        // rate (max 120, min 58, avg 72, hourly from 00:00): 70, then 75.
        host.settleWithServices(5000)
        val reply = intArrayOf(0xAB, 2, 5, 0, 8, 120, 58, 72, 60, 0, 0, 70, 75)
        val frame = ByteArray(reply.size + 1) { if (it < reply.size) reply[it].toByte() else (reply.sum() and 0xFF).toByte() }
        BluetoothClient.deviceNotifies(mac, YakConstantEnum.YAK_SERVICE_UUID, YakConstantEnum.YAK_NOTIFY_UUID, frame)
        fun heartRates() = server.db.find("samples") { it["uid"].asString == user.uid && it["type"].asString == "heart_rate" }
        host.waitFor { heartRates().size == 2 }
        assertEquals(listOf(70.0, 75.0), heartRates().map { it["v1"].asDouble })
    }

    @Test
    fun theSWatchsSedentaryReminderIsWrittenToTheWatch() {
        signUp(server, "13800001314")
        val (shadow, watchSends) = pairSWatch()

        host.start(Intent(app, SSeriesDeviceSettingsActivity::class.java))
        host.settleWithServices(500)
        host.activity!!.findViewById<RecyclerView>(R.id.functionRecyclerView).scrollToPosition(3)
        host.settleWithServices(500)
        host.click("Sedentary remind")
        // The user turns the reminder on, then its noon break, and saves the default window.
        host.click("functionToggle")
        host.click("noonTimeToggle")
        host.click("saveSetting")
        // The SDK's personal-info command carries the window: 09:00-23:00, every 50 minutes,
        // reminder on, noon break on, 13:00-14:00. It waits in the queue behind the unanswered
        // pairing commands and the screen's battery query, which the watch answers.
        host.waitFor { shadow.latestWrittenBytes.contentEquals(byteArrayOf(4, 1, 0xF3.toByte(), 0, 0, 0)) }
        watchSends(intArrayOf(4, 1, 85, 0))
        val sedentary = byteArrayOf(3, 32, 9, 0, 23, 0, 50, 0, 1, 1, 13, 0, 14, 0)
        host.waitFor { shadow.latestWrittenBytes.contentEquals(sedentary) }
        assertArrayEquals(sedentary, shadow.latestWrittenBytes)
        assertEquals(true, MMKV.mmkvWithID("long_seat_data").decodeBool("function_onOff", false))
    }

    @Test
    fun theSWatchsAlarmScreenRemovesItsListenerWhenClosed() {
        signUp(server, "13800001316")
        pairSWatch()
        host.start(Intent(app, SSeriesDeviceSettingsActivity::class.java))
        host.settleWithServices(500)
        val listeners = SSeriesBleService.getClient().getCommandManager().dataUpdatedListeners
        val before = listeners.size
        // The user opens the alarm screen, which listens for the watch's data updates, and leaves.
        host.activity!!.findViewById<RecyclerView>(R.id.functionRecyclerView).scrollToPosition(2)
        host.settleWithServices(500)
        host.click("Alarm settings")
        host.settleWithServices(500)
        assertEquals(before + 1, listeners.size)
        host.back()
        host.settleWithServices(500)
        assertEquals(before, listeners.size)
    }
}
