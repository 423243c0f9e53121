package com.zenvolix.xintai.module.bodyFatScale

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import codec.ByteUtils
import com.google.gson.JsonObject
import com.welvaria.za.R
import com.dravanex.scale.constant.BleConst
import com.dravanex.heightscale.ble.HeightScaleBleService
import com.dravanex.scale.measure.ble.BleMeasureController
import com.qn.device.out.QNBleApi
import com.youth.banner.Banner
import com.zenvolix.xintai.entity.NewRelativeEntity
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.signUp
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
import server.AppServer
import java.io.File

/**
 * Weighing on the body fat scale from the weighing screen: the scale SDK scans, connects and
 * decodes the bytes the test's scale sends over Robolectric's Bluetooth stack; the screen shows
 * the weight and uploads the body composition to the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ScaleScreenTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication()
    private val mac = "C8:47:8C:00:12:34"

    @Before
    fun setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)
        // The scale SDK's licence check (its init file and server) stays refusing; the test begins behind it.
        QNBleApi::class.java.getDeclaredField("isInitSDK").apply { isAccessible = true }.setBoolean(null, true)
    }

    @After
    fun tearDown() {
        BleMeasureController.getInstance(app).release()
        HeightScaleBleService.getInstance(app).release()
        server.stop()
    }

    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    /** A frame whose last byte is the 8-bit sum of the others. */
    private fun frame(vararg v: Int) = bytes(*v).also { it[it.size - 1] = ByteUtils.checksum(it, it.size - 1).toByte() }

    /** The scale advertises: its name, and the QN manufacturer data [md]. */
    private fun advertise(md: ByteArray, name: String = "QN-Scale") {
        val record = bytes(name.length + 1, 0x09) + name.toByteArray() + bytes(md.size + 3, 0xFF, 0xFF, 0xFF) + md
        val scanRecord = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, record) as ScanRecord
        val result = ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), scanRecord, -60, 0L)
        val scanner = BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner
        shadowOf(scanner).scanCallbacks.forEach { it.onScanResult(1, result) }
    }

    private fun text(id: Int) = host.activity!!.findViewById<TextView>(id).text.toString()

    private fun weighingScreen(user: com.zenvolix.xintai.entity.User) {
        val member = NewRelativeEntity(null, user.birthday, 1, null, null, 1, user.height, null, 1, 2, user.uid, "me", user.weight, 0)
        host.start(Intent(app, MeasureWeightActivity::class.java).putExtra("user", member))
        host.settle(1000)
    }

    /**
     * The scale on the link [gatt] connects and offers its QS service; the returned call is the
     * scale sending a notification, which the screen gets a second to take in.
     */
    private fun connect(gatt: BluetoothGatt): (ByteArray) -> Unit {
        val shadow = shadowOf(gatt)
        val service = BluetoothGattService(BleConst.UUID_QS_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val notify = BluetoothGattCharacteristic(BleConst.UUID_QS_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        service.addCharacteristic(notify)
        service.addCharacteristic(BluetoothGattCharacteristic(BleConst.UUID_QS_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        shadow.addDiscoverableService(service)
        shadow.gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        host.settle(2000)
        return { value ->
            notify.value = value
            shadow.gattCallback.onCharacteristicChanged(gatt, notify)
            host.settle(1000)
        }
    }

    @Test
    fun aWeighingIsShownAndAfterABigChangeConfirmedAndUploaded() {
        val user = signUp(server, "13800001301")
        // The member's last weighing was 65 kg.
        server.db.insert("weighings", JsonObject().apply { addProperty("member", user.uid); addProperty("uid", user.uid); addProperty("weight", 65.0) })
        weighingScreen(user)

        // A plain connect scale (protocol 100) with body fat: the screen records and connects it.
        advertise(bytes(0x00, 0x01, 100, 0x00, 0x18, 0x41, 0x00))
        host.settle(1500)
        assertEquals(mac, server.db.records("scales").single()["mac"].asString)

        val scaleSends = connect(BleMeasureController.getInstance(app).link.bluetoothGatt)
        // Scale info (weights in hundredths, kg), then a live weight of 0x1C43 = 72.35 kg.
        scaleSends(frame(0x12, 0x13, 0xFF, 0, 0, 0, 0, 0, 0, 0x01, 0x01, 0x01, 0, 0, 0, 0, 0, 0, 0))
        scaleSends(frame(0x10, 0x0B, 0xFF, 0x1C, 0x43, 0x00, 0, 0, 0, 0, 0))
        assertEquals("72.35kg", text(R.id.tvMeasureNumber))

        // The result (resistances 500 and 450 ohm) is uploaded; 7.35 kg above the last weighing,
        // the server keeps it only when confirmed, so the big-difference screen opens.
        scaleSends(frame(0x10, 0x0B, 0xFF, 0x1C, 0x43, 0x01, 0x01, 0xF4, 0x01, 0xC2, 0))
        assertEquals(WeightBigDifferenceActivity::class.java, host.activity!!.javaClass)
        assertEquals("72.35 kg", text(R.id.leftWeightTv))
        assertEquals("65.0 kg", text(R.id.rightWeightTv))
        assertEquals(1, server.db.records("weighings").size)

        host.click("tvSaveData")
        host.settle(1000)
        val weighing = server.db.records("weighings").last()
        assertEquals(72.35, weighing["weight"].asDouble, 1e-9)
        val items = weighing["dateList"].asJsonArray.map { it.asJsonObject }
        assertEquals(23.0, items.first { it["type"].asInt == 3 }["value"].asDouble, 1e-9)
        assertEquals(ShowWebActivity::class.java, host.activity!!.javaClass)
    }

    @Test
    fun theConnectScreenComesBackAfterARecreate() {
        val user = signUp(server, "13800001303")
        val member = NewRelativeEntity(null, user.birthday, 1, null, null, 1, user.height, null, 1, 2, user.uid, "me", user.weight, 0)
        val screen = Robolectric.buildActivity(MeasureWeightActivity::class.java, Intent(app, MeasureWeightActivity::class.java).putExtra("user", member)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // As after a rotation: the fragment manager re-creates the connect screen it had saved.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().supportFragmentManager.fragments.any { it is ConnectBleScaleFragment })
        screen.pause().stop().destroy()
    }

    @Test
    fun theUnknownResultScreenKeepsItsElectrodesAfterARecreate() {
        val user = signUp(server, "13800001304")
        val member = NewRelativeEntity(null, user.birthday, 1, null, null, 1, user.height, null, 1, 2, user.uid, "me", user.weight, 0)
        val screen = Robolectric.buildActivity(MeasureWeightActivity::class.java, Intent(app, MeasureWeightActivity::class.java).putExtra("user", member)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // An eight-electrode scale's reading without body fat.
        (screen.get().supportFragmentManager.findFragmentById(R.id.fragmentContain) as ConnectBleScaleFragment).replaceFragment(MeasureBodyFatUnknownFragment(true), false)
        shadowOf(Looper.getMainLooper()).idle()
        // As after a rotation: the fragment manager re-creates the unknown-result screen it had saved.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        screen.get().supportFragmentManager.fragments.filterIsInstance<MeasureBodyFatUnknownFragment>().single().requireView().findViewById<View>(R.id.subTitle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tips of an eight-electrode scale: hands, feet and charge.
        val tips = screen.get().supportFragmentManager.findFragmentByTag("MeasureBodyFatFailDialog")!!
        assertEquals(3, tips.requireView().findViewById<Banner<*, *>>(R.id.bannerBodyFat).realCount)
        screen.pause().stop().destroy()
    }

    @Test
    fun aHeightScaleMeasuresHeightAndWeightForTheScreen() {
        val user = signUp(server, "13800001302")
        weighingScreen(user)

        // A height scale (protocol 139): the screen connects it through the height scale's session.
        advertise(bytes(0x00, 0x02, 139, 0x00, 0x18, 0x41, 0x00))
        host.settle(1500)
        val scaleSends = connect(HeightScaleBleService.getInstance(app).bleManager.bluetoothGatt)
        // Scale info (weights in hundredths), a live weight of 72.35 kg, then the result with the
        // height 0x06BD = 1725 -> 172.5 cm and resistances 500 and 450 ohm.
        scaleSends(frame(0x12, 0x13, 0x01, 0, 0, 0, 0, 0, 0, 0x01, 0x01, 0x01, 0, 0, 0, 0, 0, 0, 0))
        scaleSends(frame(0x10, 0x11, 0x01, 0x1C, 0x43, 0x00, 0, 0, 0, 0, 0, 0x06, 0xBD, 0, 0, 0, 0))
        assertEquals("72.35kg", text(R.id.tvMeasureNumber))
        scaleSends(frame(0x10, 0x11, 0x01, 0x1C, 0x43, 0x01, 0x01, 0xF4, 0x01, 0xC2, 0, 0x06, 0xBD, 0, 0, 0, 0))
        // This scale gives no body fat: the screen offers to keep the weight alone.
        host.click("tvSaveData")
        host.settle(1000)
        val items = server.db.records("weighings").single()["dateList"].asJsonArray.map { it.asJsonObject }
        assertEquals(72.35, items.first { it["type"].asInt == 1 }["value"].asDouble, 1e-9)
        // The BMI is the scale's, from the height it measured (170 cm would give 25.0).
        assertEquals(24.3, items.first { it["type"].asInt == 2 }["value"].asDouble, 1e-9)
        assertEquals(ShowWebActivity::class.java, host.activity!!.javaClass)
    }
}
