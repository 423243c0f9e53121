package com.lannozo.yak.sdk

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Looper
import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.model.BleGattCharacter
import com.inuker.bluetooth.library.model.BleGattService
import com.lannozo.yak.sdk.bean.BaseCommandBean
import com.lannozo.yak.sdk.bean.DetailHeartBean
import com.lannozo.yak.sdk.bean.DetailSleepBean
import com.lannozo.yak.sdk.bean.DeviceBatteryBean
import com.lannozo.yak.sdk.bean.LongSitBean
import com.lannozo.yak.sdk.constant.YakConstantEnum
import com.lannozo.yak.sdk.listener.BasicListener
import com.lannozo.yak.sdk.listener.ConnectorListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The YAK watch SDK (com.lannozo.yak.sdk): the frame [AB, family, command, sub, length,
 * payload..., sum], the replies MessageManager routes to the listeners, and one session over
 * the BLE stand-in from BzlWristbandService.connectDevice to the values a screen receives.
 */
@RunWith(RobolectricTestRunner::class)
class YakSdkTest {
    private val mac = "D4:11:22:33:44:55"

    /** A reply the watch sends: the frame with the 8-bit sum of every byte before it. */
    private fun reply(family: Int, command: Int, sub: Int, vararg payload: Int): ByteArray {
        val out = ByteArray(payload.size + 6)
        out[0] = 0xAB.toByte(); out[1] = family.toByte(); out[2] = command.toByte(); out[3] = sub.toByte()
        out[4] = payload.size.toByte()
        payload.forEachIndexed { i, v -> out[5 + i] = v.toByte() }
        out[out.size - 1] = (out.dropLast(1).sumOf { it.toInt() and 0xFF } and 0xFF).toByte()
        return out
    }

    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    private class Recorder : BasicListener {
        var battery: DeviceBatteryBean? = null
        var heart: DetailHeartBean? = null
        var sleep: DetailSleepBean? = null
        override fun getDeviceBattery(deviceBatteryBean: DeviceBatteryBean) { battery = deviceBatteryBean }
        override fun getDetailHeartData(heartEntity: DetailHeartBean) { heart = heartEntity }
        override fun getSleepData(detailSleepBean: DetailSleepBean) { sleep = detailSleepBean }
    }

    @Before
    fun setUp() {
        BluetoothClient.reset()
        BzlOperateManager::class.java.getDeclaredField("mBzlOperateManager").apply { isAccessible = true }.set(null, null)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    @Test
    fun commandsAreFramedWithTheirSum() {
        // Battery read: settings family 1, command 4, read (sub 0), no payload; 0xAB+1+4 = 0xB0.
        assertArrayEquals(bytes(0xAB, 1, 4, 0, 0, 0xB0), MessageHelper.yakGetBattery())
        // User: male, 30 y, 175 cm, 70 kg, 8000 steps (high byte first), 120/80 mmHg.
        assertArrayEquals(
            bytes(0xAB, 1, 3, 1, 8, 0, 30, 175, 70, 0x1F, 0x40, 120, 80, 0xF2),
            MessageHelper.syncYakUserInfo(0, 30, 175, 70, 8000, 120, 80))
        // Sedentary reminder: on, 09:00-18:30, every 60 min, Monday..Friday (bits 0..4).
        val sit = LongSitBean().apply {
            isOpen = true; startHour = 9; startMinute = 0; endHour = 18; endMinute = 30; interval = 60; weekDays = 0x1F
        }
        val frame = MessageHelper.setYakLongSitData(sit)
        assertArrayEquals(bytes(0xAB, 1, 8, 1, 7, 1, 9, 0, 18, 30, 60, 0x1F), frame.copyOf(12))
        assertTrue(MessageHelper.isValid(frame))
        // One bit off in the sum, a wrong head or a length that disagrees: not a packet.
        assertFalse(MessageHelper.isValid(frame.copyOf().also { it[it.size - 1]++ }))
        assertFalse(MessageHelper.isValid(frame.copyOf().also { it[0] = 0xAC.toByte() }))
        assertFalse(MessageHelper.isValid(frame.copyOf().also { it[4] = 6 }))
    }

    @Test
    fun repliesReachTheListenersAndBadSumsAreDropped() {
        val written = mutableListOf<ByteArray>()
        val manager = MessageManager { data, _ -> written += data }
        val screen = Recorder()
        manager.setBasicListener(screen)

        // Battery 85 %, charging — with one byte of the sum wrong nothing arrives.
        val battery = reply(1, 4, 0, 85, 1)
        assertEquals(0x08, battery.last().toInt() and 0xFF)
        manager.handleCommand(battery.copyOf().also { it[it.size - 1] = 0x09 })
        assertNull(screen.battery)
        manager.handleCommand(battery)
        assertEquals(85, screen.battery!!.battery)
        assertTrue(screen.battery!!.isCharging)

        // A query listener gets the reply of its own command once.
        var answered: BaseCommandBean? = null
        manager.getYakDeviceBattery { answered = it }
        assertArrayEquals(MessageHelper.yakGetBattery(), written.last())
        manager.handleCommand(reply(1, 4, 0, 40, 0))
        assertEquals(40, (answered!!.contentData as DeviceBatteryBean).battery)
        answered = null
        manager.handleCommand(reply(1, 4, 0, 39, 0))
        assertNull(answered)
        assertEquals(39, screen.battery!!.battery)
    }

    @Test
    fun heartRateDayAndSleepNightAreDecoded() {
        val manager = MessageManager { _, _ -> }
        val screen = Recorder()
        manager.setBasicListener(screen)

        // Data family 2, command 5: max 120, min 58, avg 72, every 30 min from 08:00 (480 = 0x01E0).
        manager.handleCommand(reply(2, 5, 0, 120, 58, 72, 30, 0x01, 0xE0, 70, 75, 80))
        val heart = screen.heart!!
        assertEquals(listOf(120, 58, 72), listOf(heart.maxHeartValue, heart.minHeartValue, heart.avgHeartValue))
        assertEquals(listOf("08:00" to 70, "08:30" to 75, "09:00" to 80), heart.heartList.map { it.time to it.heartValue })

        // Command 16: asleep 23:00 (1380), awake 07:00 (420), light 200, deep 150, awake 10 min,
        // woke once; segments light 120, deep 150, awake 10 minutes.
        manager.handleCommand(reply(2, 16, 0,
            0x05, 0x64, 0x01, 0xA4, 0x00, 0xC8, 0x00, 0x96, 0x00, 0x0A, 1,
            1, 0x00, 0x78, 0, 0x00, 0x96, 2, 0x00, 0x0A))
        val sleep = screen.sleep!!
        assertEquals(1380, sleep.startSleepTime)
        assertEquals(420, sleep.endSleepTime)
        assertEquals(200, sleep.lightTime)
        assertEquals(150, sleep.restfulTime)
        assertEquals(10, sleep.soberTime)
        assertEquals(350, sleep.totalTime)
        assertEquals(1, sleep.soberNumber)
        // Segments follow each other from 23:00, across midnight.
        assertEquals(listOf(Triple(1, 1380, 120), Triple(0, 60, 150), Triple(2, 210, 10)),
            sleep.sleepBeanList.map { Triple(it.type, it.startTime, it.totalTime) })
    }

    @Test
    fun aListenerThatLeavesOnConnectDoesNotKeepTheNextFromHearingIt() {
        val service = BleGattService(YakConstantEnum.YAK_SERVICE_UUID,
            listOf(BleGattCharacter(YakConstantEnum.YAK_WRITE_UUID), BleGattCharacter(YakConstantEnum.YAK_NOTIFY_UUID)))
        BluetoothClient.PEERS.add(BluetoothClient.Peer(mac, "YAK-W1", -55, ByteArray(0), listOf(service)))
        val yak = Robolectric.buildService(BzlWristbandService::class.java).create().get()
        // As the app's watch service does: a one-shot listener removes itself in onConnect.
        yak.addConnectListener(object : ConnectorListener {
            override fun onConnect() { yak.removeConnectListener(this) }
        })
        var heard = false
        yak.addConnectListener(object : ConnectorListener {
            override fun onConnect() { heard = true }
        })

        yak.connectDevice(mac)
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac))
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(yak.bleConnectState)
        assertTrue(heard)
    }

    @Test
    fun sessionOverTheBleStandIn() {
        val service = BleGattService(YakConstantEnum.YAK_SERVICE_UUID,
            listOf(BleGattCharacter(YakConstantEnum.YAK_WRITE_UUID), BleGattCharacter(YakConstantEnum.YAK_NOTIFY_UUID)))
        val peer = BluetoothClient.Peer(mac, "YAK-W1", -55, ByteArray(0), listOf(service))
        BluetoothClient.PEERS.add(peer)
        val app = RuntimeEnvironment.getApplication()
        val yak = Robolectric.buildService(BzlWristbandService::class.java).create().get()
        val screen = Recorder()
        yak.setBasicListener(screen)

        // Not bonded yet: the SDK asks to bond and connects when the bond comes through.
        yak.connectDevice(mac)
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(yak.bleConnectState)
        assertEquals(mac, yak.connectedBleMac)

        // The screen asks for the battery; the frame goes out on the write characteristic.
        yak.readYakDeviceBattery()
        shadowOf(Looper.getMainLooper()).idle()
        assertArrayEquals(MessageHelper.yakGetBattery(), peer.written.last())

        // The watch answers on the notify characteristic: 62 %, not charging.
        BluetoothClient.deviceNotifies(mac, YakConstantEnum.YAK_SERVICE_UUID, YakConstantEnum.YAK_NOTIFY_UUID,
            reply(1, 4, 0, 62, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(screen.battery)
        assertEquals(62, screen.battery!!.battery)
        assertFalse(screen.battery!!.isCharging)
    }
}
