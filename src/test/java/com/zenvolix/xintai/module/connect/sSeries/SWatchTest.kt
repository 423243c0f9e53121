package com.zenvolix.xintai.module.connect.sSeries

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import app.bluetooth.connection.DefaultConnection
import app.session2.DeviceSettingsCache
import com.zenvolix.xintai.App
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.freshBluetooth
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.postRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rxhttp.toAwait
import scan.BluetoothScanner
import server.AppServer
import java.io.File
import java.util.UUID

/**
 * The S watch's pairing: SSeriesBleService over the S SDK's GATT link (Robolectric's Bluetooth
 * stack plays the phone, the test the watch) and the server's device match.
 */
@RunWith(RobolectricTestRunner::class)
class SWatchTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication() as App
    private val mac = "C0:11:22:33:44:77"

    @After
    fun tearDown() {
        host.stopServices()
        // The S SDK's client is one per process: no queued or waiting command may reach a later test's watch.
        SSeriesBleService.getClient().packetQueue.apply {
            pending.clear()
            waitingCommands.forEach { it.cancelled = true }
            worker?.join(2000)
        }
        SSeriesBleService.getClient().apply { disconnect(); close(); callbacks?.clear() }
        server.stop()
    }

    /** Signs a new user up; the profile ([birthday]) is filled as the onboarding screens do. */
    private fun signIn(phone: String, birthday: String? = "1990-05-06"): User = runBlocking {
        postRequest("/user/login/sendSmsCode", hashMapOf("phone" to phone)).toAwait(ResultBodyDataParser<String>(String::class.java)).await()
        val code = server.db.map("codes")[phone].asJsonObject["code"].asString
        val params = hashMapOf<String, Any?>("phone" to phone, "verifyCode" to code, "password" to "secret 1", "loginType" to 2)
        postRequest("/user/login/register", params).toAwait(ResultBodyDataParser<User>(User::class.java)).await()
    }.also { it.birthday = birthday; app.saveUser(it) }

    private fun uuid(short: String) = UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb")

    /**
     * Connects to the watch as the connecting screen does and waits until the app asks whether the
     * watch is bound (command 2/5), at most until [end]; returns the link and the watch's notify
     * characteristic.
     */
    private fun connectUntilTheBindQuery(end: Long): Pair<BluetoothGatt, BluetoothGattCharacteristic> {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val device = PlatformSupportDevice(product = "bestlink-s", deviceDuid = "9007", type = 200, protocolMode = 1, name = "TE WATCH 01", mac = mac)
        // What the connecting screen calls; the system then starts the service with that command.
        SSeriesBleService.startConnectOnly(device)
        host.settleWithServices(100)

        // The watch: its data service with a write and a notify characteristic.
        val write = BluetoothGattCharacteristic(uuid("af1"),
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0)
        val notify = BluetoothGattCharacteristic(uuid("af7"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
            .apply { addDescriptor(BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE)) }
        val service = BluetoothGattService(uuid("af0"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
            .apply { addCharacteristic(write); addCharacteristic(notify) }
        val gatt: BluetoothGatt = (SSeriesBleService.getClient().connection as DefaultConnection).manager.gatt
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).notifyConnection(mac)
        // Services are discovered 2 s after the link; the notify switch is written, then the app
        // asks whether the watch is bound (command 2/5).
        while (shadowOf(gatt).latestWrittenBytes == null && System.currentTimeMillis() < end) host.settle(200)
        assertArrayEquals(byteArrayOf(2, 5), shadowOf(gatt).latestWrittenBytes)
        return gatt to notify
    }

    @Test
    fun pairingChecksTheBindAndMatchesTheWatchWithTheServer() {
        val user = signIn("13800000301")
        val end = System.currentTimeMillis() + 10_000
        val (gatt, notify) = connectUntilTheBindQuery(end)

        // The watch answers: bind status 0 (accepted).
        notify.value = byteArrayOf(2, 5, 1, 0, 0, 0, 0, 0xE8.toByte(), 0x07, 5, 6, 7, 8, 9)
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, notify)
        while (BaseService.connectionStatus.value != 139 && System.currentTimeMillis() < end) host.settle(200)

        assertEquals(139, BaseService.connectionStatus.value)
        val match = server.db.first("matches") { it["mac"]?.asString == mac }!!
        assertEquals(user.uid, match["uid"].asString)
        assertEquals("9007", match["deviceDuid"].asString)
        assertEquals(mac, DeviceSettingsCache.device!!.mac)
        assertTrue(DeviceSettingsCache.isSSeriesBound())
    }

    @Test
    fun aBindQueryTheWatchNeverAnswersLeavesTheConnectionFailedNotSyncing() {
        val end = System.currentTimeMillis() + 20_000
        connectUntilTheBindQuery(end)
        // No answer: after the reply timeout the query fails and the link is dropped.
        while (BaseService.connectionStatus.value == 32 && System.currentTimeMillis() < end) host.settle(200)
        assertEquals(201, BaseService.connectionStatus.value)
    }

    /** The saved watch is reconnected (the watchdog's or the home's action 17); returns the scan it runs. */
    private fun reconnectTheSavedWatch(): BluetoothScanner {
        freshBluetooth()
        DeviceSettingsCache.setDevice(PlatformSupportDevice(product = "bestlink-s", deviceDuid = "9007", type = 200, protocolMode = 1, name = "TE WATCH 01", mac = mac))
        val scanner = SSeriesBleService.getClient().scanner as BluetoothScanner
        scanner.listeners.clear() // no scan an earlier test's service left open
        SSeriesBleService.startReconnect()
        host.settleWithServices(100)
        return scanner
    }

    @Test
    fun reconnectingTheSavedWatchConnectsOnceAfterTheScanFindsIt() {
        val before = SSeriesBleService.getClient().callbacks.orEmpty().toList()
        val scanner = reconnectTheSavedWatch()
        // The scan sees the saved watch, then its time is up.
        scanner.leScanCallback.onLeScan(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), -50, null)
        scanner.stopRunnable.run()

        // One connection, watched by one callback (which leaves once the watch is ready).
        assertEquals(1, SSeriesBleService.getClient().callbacks.orEmpty().count { it !in before })
    }

    @Test
    fun aReconnectThatDoesNotSeeTheWatchKeepsItSaved() {
        reconnectTheSavedWatch().stopRunnable.run()
        host.settle(100)
        assertEquals(134, BaseService.connectionStatus.value)
        // The next reconnect still has the watch's MAC.
        assertEquals(mac, DeviceSettingsCache.device!!.mac)
        assertTrue(DeviceSettingsCache.isSSeriesBound())
    }

    @Test
    fun aProfileWithoutABirthdayIsSyncedWithoutCrashingTheService() {
        signIn("13800000302", birthday = null)
        // The profile's sync to the watch (action 16) throws nothing out of the service's command.
        SSeriesBleService.syncUserInfo()
        host.settleWithServices(100)
    }
}
