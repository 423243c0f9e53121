package com.zenvolix.xintai.module.connect

import android.Manifest
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.inuker.bluetooth.library.BluetoothClient
import com.journeyapps.barcodescanner.BarcodeResult
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.connect.yakSeries.YakSeriesBleService
import com.zenvolix.xintai.module.home.signUp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import server.AppServer
import java.io.File

/** A BLE watch added by its MAC: an S watch from a scanned code, and the YAK band's scan for its MAC. */
@RunWith(RobolectricTestRunner::class)
class SWatchByMacTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication()
    private val mac = "C0:11:22:33:44:88"

    @After
    fun tearDown() {
        host.stopServices()
        server.stop()
    }

    @Test
    fun aScannedMacBindsAnSWatch() {
        val user = signUp(server, "13800000321")
        freshBluetooth()
        // My devices' "Add device": the scanner reads the watch's MAC, and the user picks the S series.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // the scanner's beep
        host.start(host.intentFor("MyDeviceActivity"))
        host.settle(1000)
        host.click("addDevice")
        host.settle(1000)
        val scanner = host.activity as? DeviceScanQRCodeActivity ?: error(host.dump())
        scanner.barcodeResult(BarcodeResult(Result(mac, null, null, BarcodeFormat.QR_CODE), null))
        host.settle(1500)
        host.click("S series band")
        host.settle(1500)
        host.click("agreeToConnect")
        host.sWatchAccepts(mac)
        host.settle(1000)
        val match = server.db.find("matches") { true }.single()
        assertEquals(user.uid, match["uid"].asString)
        assertEquals("bestlink-s", match["product"].asString)
        assertEquals(mac, match["mac"].asString)
        assertEquals(MyDeviceActivity::class.java, host.activity!!.javaClass)
    }

    @Test
    fun aNamelessDeviceInRangeLeavesTheYakBandToBeFound() {
        signUp(server, "13800000322")
        freshBluetooth()
        // A device that advertises no name is in range, found before the band.
        BluetoothClient.PEERS.add(BluetoothClient.Peer("C0:11:22:33:44:99", null, -40, ByteArray(0), emptyList()))
        host.yakBandInRange(mac)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_ADVERTISE)
        // The connecting screen of a band added by its MAC: the service scans for the MAC first.
        YakSeriesBleService.startConnect(PlatformSupportDevice(product = "yak", deviceDuid = "9002", type = 900, protocolMode = 1, name = "YWK-01", mac = mac), true)
        host.settleWithServices(1500)
        bondedWith(mac)
        host.waitFor { BaseService.connectionStatus.value == 139 }
        assertEquals(mac, server.db.find("matches") { true }.single()["mac"].asString)
    }
}
