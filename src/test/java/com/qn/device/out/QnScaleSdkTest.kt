package com.qn.device.out

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ble.scan.ScanDevice
import codec.ByteUtils
import com.dravanex.scale.constant.BleConst
import com.dravanex.scale.measure.ble.BleMeasureController
import com.dravanex.scale.model.BleScaleData
import com.qn.device.constant.UserGoal
import com.qn.device.constant.UserShape
import com.qn.device.listener.QNScaleDataListener
import kalman.KalmanDataParser
import legacy.LegacyScaleConnector
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scale.data.BroadcastPacket
import scale.data.DeviceInfo
import scale.data.ScaleMeasuredBean
import scale.protocol.PacketBuilder
import util.BitUtil
import util.TimeUtils
import java.time.Duration
import java.util.Calendar
import java.util.UUID

/**
 * The QN scale SDK (com.qn, com.dravanex, app.decoder, scale...): frames, the advertisement, the
 * broadcast packet, the Kalman record, and one measurement from the connected scale's bytes to
 * the values the scale screen reads, over Robolectric's Bluetooth GATT.
 */
@RunWith(RobolectricTestRunner::class)
class QnScaleSdkTest {
    private val mac = "C8:47:8C:00:12:34"
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        shadowOf(manager.adapter).setEnabled(true)
    }

    @After
    fun tearDown() {
        BleMeasureController.getInstance(context).release()
    }

    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    /** The frame's last byte set to the 8-bit sum of the others. */
    private fun frame(vararg v: Int): ByteArray {
        val b = bytes(*v)
        b[b.size - 1] = ByteUtils.checksum(b, b.size - 1).toByte()
        return b
    }

    @Test
    fun commandsCarryTheirLengthAndAByteSum() {
        // 13 09 FF 01 01 AF 1E 00 | sum 0x13+0x09+0xFF+0x01+0x01+0xAF+0x1E = 0x1EA -> EA
        val expected = bytes(0x13, 0x09, 0xFF, 0x01, 0x01, 175, 30, 0x00, 0xEA)
        assertArrayEquals(expected, PacketBuilder.buildCommand(0x13, 0xFF, 1, 1, 175, 30, 0))
        assertArrayEquals(expected, ByteUtils.buildBytes(0x13, 0xFF, 1, 1, 175, 30, 0))
        assertArrayEquals(BitUtil.bytesToInts(expected), BitUtil.buildCommand(0x13, 0xFF, 1, 1, 175, 30, 0))
        assertTrue(ByteUtils.isValidFrame(expected))
        val corrupt = expected.clone().also { it[5] = 176.toByte() }
        assertTrue(!ByteUtils.isValidFrame(corrupt))
        // Two-byte numbers are read high byte first; the caller swaps for little-endian fields.
        assertEquals(0x06D6, ByteUtils.combineBytesInt(0x06, 0xD6.toByte()))
        assertEquals(70.0, ByteUtils.combineBytesDouble(0x02, 0xBC.toByte(), 0.1), 1e-9)
    }

    private fun advertisement(name: String, md: ByteArray): ByteArray {
        val nameBytes = name.toByteArray()
        return bytes(nameBytes.size + 1, 0x09) + nameBytes + bytes(md.size + 3, 0xFF, 0xFF, 0xFF) + md
    }

    private fun scanDevice(md: ByteArray, name: String = "QN-Scale"): ScanDevice {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
        return ScanDevice(device, -60, advertisement(name, md))
    }

    @Test
    fun advertisementBecomesAQnDevice() {
        // model 00 01, protocol type 100 (plain connect scale), screen closed (1), flags: heart
        // rate + body fat, counts: 4 electrodes / 1 measure.
        val md = bytes(0x00, 0x01, 100, 0x01, 0x18, 0x41, 0x00)
        val device = BleDevice().fromScanResult(scanDevice(md), null)!!
        assertEquals(mac, device.getMac())
        assertEquals("0001", device.getModeId())
        assertEquals(100, device.getProtocolType())
        assertEquals(100, device.getDeviceClass())
        assertTrue(device.isConnectable())
        assertEquals(com.qn.device.constant.QNScreenState.CLOSE, device.getScreenState())
        assertEquals(0, device.getDeviceType())
        // Other names, or fewer than four bytes, are not QN scales.
        assertNull(BleDevice().fromScanResult(scanDevice(md, "Other"), null))
        assertNull(BleDevice().fromScanResult(scanDevice(bytes(0x00, 0x01, 100)), null))
    }

    @Test
    fun broadcastPacketReadsWeightInHundredthsAndTheStoredTime() {
        val md = bytes(0x00, 0x03, 120, 0x00, 0xAA, 0xBB, 0xCC,
            0x15, // steady, stored, unit 1 (lb)
            0x1C, 0x43, // 7235 -> 72.35
            0x01, 0xF4, // 500 ohm
            7, 2, 3, 4, 1,
            0x10, 0x27, 0x00, 0x00) // 10000 s after 2000-01-01 local
        val p = BroadcastPacket.parse(md, 120)!!
        assertEquals("AABBCC", p.scaleMac)
        assertEquals(72.35, p.weight, 1e-9)
        assertEquals(500, p.resistance)
        assertTrue(p.isSteady)
        assertTrue(p.isStoredData)
        assertEquals(1, p.unit)
        assertEquals((TimeUtils.getTimeOffset(false) + 10000) * 1000, p.measureTime.time)
        assertNull(BroadcastPacket.parse(bytes(1, 2, 3), 120))
    }

    @Test
    fun kalmanRecordIsJoinedAcrossPackets() {
        // payload: user 3, weight 0x1C43, heart rate 70, hall 0, factor 1, then LH20 = 0x1388
        val payload = bytes(3, 0x1C, 0x43, 70, 0, 1, 0x13, 0x88) + ByteArray(100)
        val first = bytes(0xB1, 0, 2, 1) + payload.copyOfRange(0, 30) + bytes(0)
        val second = bytes(0xB1, 0, 2, 2) + payload.copyOfRange(30, payload.size) + bytes(0)
        val data = KalmanDataParser.parseMeasureData(listOf(first, second))!!
        assertEquals(3, data.userIndex)
        assertEquals(0x1C43, data.weight)
        assertEquals(70, data.heartRate)
        assertEquals(5000, data.lH20K)
        // The checksum byte of each packet is not part of the record.
        assertNull(KalmanDataParser.parseMeasureData(listOf(first)))
    }

    @Test
    fun clothesComeOffOnceWhenTheReceiverComputesTheValuesAgain() {
        val birthday = Calendar.getInstance().apply { add(Calendar.YEAR, -30) }.time
        val user = ScaleUser().build("u1", 175, "male", birthday, 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 1.5, 0, 0, null)
        val bean = ScaleMeasuredBean().apply {
            this.user = user.toUserInfo(user, false)
            scaleData = BleScaleData().apply { weight = 72.35; resistance50 = 500; method = 8 }
        }
        // The broadcaster computes the values, then the receiver computes them again for a
        // broadcast scale on the same bean: 72.35 kg with 1.5 kg of clothes stays 70.85 kg.
        bean.generateDefault()
        bean.generateWithMode(false)
        assertEquals(70.85, bean.scaleData.weight, 1e-9)
    }

    /** A listener that keeps what the scale screen would get. */
    private class Screen : QNScaleDataListener {
        val unsteady = mutableListOf<Double>()
        var data: ScaleData? = null
        override fun onGetScaleData(device: BleDevice, data: ScaleData) {
            this.data = data
        }

        override fun onScaleEventChange(device: BleDevice, event: Int) {}
        override fun onScaleStateChange(device: BleDevice, stateCode: Int) {}
        override fun onGetStoredScale(device: BleDevice, dataList: MutableList<StoredScaleData>) {}
        override fun onGetBarCodeGunState(deviceId: String?, state: Boolean) {}
        override fun onGetBatteryLevel(device: BleDevice, level: Int, isCharging: Boolean) {}
        override fun onGetBleVer(device: BleDevice, version: Int) {}
        override fun readSnComplete(device: BleDevice, sn: String?) {}
        override fun onGetUnsteadyWeight(device: BleDevice, weight: Double) {
            unsteady.add(weight)
        }

        override fun onGetBarCode(deviceId: String?, barCode: String?) {}
        override fun onGetBarCodeFail(deviceId: String?) {}
        override fun onGetElectric(device: BleDevice, electric: Int) {}
    }

    @Test
    fun connectedScaleMeasurementReachesTheScreen() {
        val md = bytes(0x00, 0x01, 100, 0x00, 0x18, 0x41, 0x00)
        val bleDevice = BleDevice().fromScanResult(scanDevice(md), null)!!
        val birthday = Calendar.getInstance().apply { add(Calendar.YEAR, -30); add(Calendar.DAY_OF_YEAR, -2) }.time
        val user = ScaleUser().build("u1", 175, "male", birthday, 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0.0, 0, 0, null)
        val screen = Screen()
        DataEventReceiver(context, bleDevice, user, screen).register(context)

        val info = DeviceInfo().apply {
            this.mac = this@QnScaleSdkTest.mac
            modeId = bleDevice.getModeId()
            protocolType = bleDevice.getProtocolType()
            deviceType = 100
            scaleModel = 0xFF
        }
        LegacyScaleConnector.connect(context, info, user.toUserInfo(user, false))
        idle()
        val gatt: BluetoothGatt = BleMeasureController.getInstance(context).link.bluetoothGatt
        val shadow = shadowOf(gatt)
        val service = BluetoothGattService(BleConst.UUID_QS_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val notify = BluetoothGattCharacteristic(BleConst.UUID_QS_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        val write = BluetoothGattCharacteristic(BleConst.UUID_QS_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
        service.addCharacteristic(notify)
        service.addCharacteristic(write)
        shadow.addDiscoverableService(service)
        shadow.gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        idle()

        fun scaleSends(value: ByteArray) {
            notify.value = value
            shadow.gattCallback.onCharacteristicChanged(gatt, notify)
            idle(100)
        }

        val weights = mutableListOf<Double>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                weights.add(intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", -1.0))
            }
        }, IntentFilter("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT"))

        // Scale info: model FF, 1 sample, bit 0 of byte 10 = weights in hundredths, unit kg.
        scaleSends(frame(0x12, 0x13, 0xFF, 0, 0, 0, 0, 0, 0, 0x01, 0x01, 0x01, 0, 0, 0, 0, 0, 0, 0))
        // The decoder answers with the user and unit: model FF, kg, default kg, 175 cm, 30 y, male.
        assertArrayEquals(bytes(0x13, 0x09, 0xFF, 0x01, 0x01, 175, 30, 0x00, 0xEA), shadow.latestWrittenBytes)
        // Then it sets the scale's clock (at 300 ms and three more times, 250 ms apart).
        idle(1500)
        assertEquals(0x20, shadow.latestWrittenBytes[0].toInt())

        // A live weight: 0x1C43 = 7235 -> 72.35 kg.
        scaleSends(frame(0x10, 0x0B, 0xFF, 0x1C, 0x43, 0x00, 0, 0, 0, 0, 0))
        assertEquals(listOf(72.35), weights)
        assertEquals(listOf(72.35), screen.unsteady)

        // The result: same weight, resistances 500 and 450 ohm.
        scaleSends(frame(0x10, 0x0B, 0xFF, 0x1C, 0x43, 0x01, 0x01, 0xF4, 0x01, 0xC2, 0))
        // Acknowledged with 1F 05 FF 10 33.
        assertArrayEquals(bytes(0x1F, 0x05, 0xFF, 0x10, 0x33), shadow.latestWrittenBytes)
        idle(400)

        assertNotNull(screen.data)
        val data = screen.data!!
        assertEquals(72.35, data.getItemValue(ScaleData.TYPE_WEIGHT), 1e-9)
        assertEquals(23.6, data.getItemValue(ScaleData.TYPE_BMI), 1e-9)
        // Lean mass (Sun 2003, male): -10.68 + 0.65*175^2/500 + 0.26*72.35 + 0.02*500 = 57.94 kg,
        // so fat = (72.35 - 57.94) / 72.35 = 19.9 %.
        assertEquals(19.9, data.getItemValue(ScaleData.TYPE_BODYFAT), 1e-9)
        assertEquals(500.0, data.getItemValue(ScaleData.TYPE_RESISTANCE_50), 1e-9)
        // The screen reads items through the short names: type 3 is body fat.
        val fat = data.b().first { it.b() == 3 }
        assertEquals(19.9, fat.c().toDouble(), 1e-9)
        assertEquals(mac, data.mac)
    }
}
