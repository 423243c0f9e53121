package com.zenvolix.xintai.module.connect

import android.Manifest
import java.util.UUID
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.module.connect.sSeries.SSeriesBleService
import app.bluetooth.connection.DefaultConnection
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.LiveData
import app.core.VPOperateManager
import app.opcode.BleUuids
import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.model.BleGattCharacter
import com.inuker.bluetooth.library.model.BleGattService
import com.lannozo.yak.sdk.BzlManager
import com.lannozo.yak.sdk.BzlOperateManager
import com.lannozo.yak.sdk.BzlWristbandService
import com.lannozo.yak.sdk.constant.YakConstantEnum
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.connect.yakSeries.YakSeriesBleService
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rxhttp.toAwait

/*
 * Pairing the watches as the program does it, with the test playing the watch and the system: the
 * steps the watch test classes share.
 */

/** Bluetooth on and allowed, no watch around yet, and no link or SDK state left by an earlier test. */
fun freshBluetooth() {
    val app = RuntimeEnvironment.getApplication()
    BluetoothClient.reset()
    VPOperateManager.instance = null
    BzlOperateManager::class.java.getDeclaredField("mBzlOperateManager").apply { isAccessible = true }.set(null, null)
    // The watch services' process-wide live data: a post an earlier test left undelivered (its main
    // looper is reset) would hold back every later post, e.g. a new watch's function list.
    listOf(BaseService.connectionStatus, GSeriesBleService.functionListData).forEach {
        fun field(name: String) = LiveData::class.java.getDeclaredField(name).apply { isAccessible = true }
        field("mPendingData").set(it, field("NOT_SET").get(null))
    }
    BaseService.connectionStatus.value = -1
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)
}

/**
 * Opens the bind screen as the QR scan hands [watch] on: the server's model for [product] with the
 * watch's MAC and name and the default password; the user agrees to connect.
 */
fun Host.openBind(product: String, watch: BluetoothClient.Peer) {
    val device = runBlocking {
        getRequest("/client/device/by/alias", hashMapOf("deviceAlias" to product))
            .toAwait(ResultBodyDataParser<PlatformSupportDevice>(PlatformSupportDevice::class.java)).await()
    }
    device.mac = watch.mac; device.name = watch.name; device.password = "0000"; device.deviceDuid = device.duid
    start(Intent(RuntimeEnvironment.getApplication(), AddNewDeviceActivity::class.java).putExtra("arg1", 2).putExtra("arg2", device))
    settleWithServices(1000)
    click("agreeToConnect")
    settleWithServices(2000)
}

/**
 * A G watch at [mac] bound: the bind screen connects it, the watch sends [reports] (e.g. its
 * functions, read by the set-up that follows) and passes the password check (firmware 01.02.03).
 * The reports come first, as the server's match takes longer than a watch on a phone: the set-up
 * reads the function list once the match has answered.
 */
fun Host.pairGWatch(mac: String, vararg reports: ByteArray): BluetoothClient.Peer {
    val watch = BluetoothClient.Peer(mac, "G-Band", -50, ByteArray(0), listOf(BleGattService(BleUuids.SERVICE_UUID, listOf(BleGattCharacter(BleUuids.CHAR_UUID)))))
    BluetoothClient.PEERS.add(watch)
    openBind("bestlink-g", watch)
    // The watch answers the password check (the app's 0xA1 write): success.
    waitFor { watch.written.any { it[0] == 0xA1.toByte() } }
    reports.forEach { BluetoothClient.deviceNotifies(mac, BleUuids.SERVICE_UUID, BleUuids.CHAR_UUID, it) }
    BluetoothClient.deviceNotifies(mac, BleUuids.SERVICE_UUID, BleUuids.CHAR_UUID, BleUuids.command(0xA1, 0, 0, 1, 0, 0x10, 1, 2, 3, 4))
    waitFor { BaseService.connectionStatus.value == 139 }
    return watch
}

/** An A watch at [mac] bound through the bind screen. */
fun Host.pairAWatch(mac: String): BluetoothClient.Peer {
    val watch = BluetoothClient.Peer(mac, "A-Band", -60, ByteArray(0), emptyList())
    BluetoothClient.PEERS.add(watch)
    openBind("bestlink-a", watch)
    waitFor { BaseService.connectionStatus.value == 139 }
    return watch
}

/** A YAK band at [mac] in range, and the YAK SDK's service bound as HomeXtActivity's BzlManager.init binds it. */
fun Host.yakBandInRange(mac: String): BluetoothClient.Peer {
    val app = RuntimeEnvironment.getApplication()
    val gatt = BleGattService(YakConstantEnum.YAK_SERVICE_UUID, listOf(BleGattCharacter(YakConstantEnum.YAK_WRITE_UUID), BleGattCharacter(YakConstantEnum.YAK_NOTIFY_UUID)))
    val band = BluetoothClient.Peer(mac, "YWK-01", -50, ByteArray(0), listOf(gatt))
    BluetoothClient.PEERS.add(band)
    // The phone knows the band's name from its advertisement.
    shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).setName(band.name)
    val sdk = service(BzlWristbandService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BzlWristbandService::class.java), sdk.onBind(Intent()))
    BzlManager.getInstance().init(app)
    settle(100)
    return band
}

/** The system's word that the phone is bonded with [mac] (the broadcast that follows a createBond). */
fun bondedWith(mac: String) {
    RuntimeEnvironment.getApplication().sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac))
        .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED))
}

/**
 * A YAK band at [mac] paired the way the connecting screen does it (YakSeriesBleService.startConnect),
 * the test playing the system: the started YakSeriesBleService gets its command, and the phone
 * reports the bond.
 */
fun Host.pairYakBand(mac: String): BluetoothClient.Peer {
    val band = yakBandInRange(mac)
    YakSeriesBleService.startConnect(PlatformSupportDevice(product = "yak", deviceDuid = "9002", type = 900, protocolMode = 1, name = "YWK-01", mac = mac), false)
    settleWithServices(700)
    bondedWith(mac)
    waitFor { BaseService.connectionStatus.value == 139 }
    return band
}

private fun sUuid(short: String) = UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb")

/**
 * An S watch at [mac] paired as the connecting screen does it (SWatchTest): its data service,
 * then the bind check answered "accepted". Returns what the watch sends through its notify
 * characteristic, and its link, whose last write the test reads.
 */
fun Host.pairSWatch(mac: String): Pair<BluetoothGatt, (IntArray) -> Unit> {
    SSeriesBleService.startConnectOnly(PlatformSupportDevice(product = "bestlink-s", deviceDuid = "9007", type = 200, protocolMode = 1, name = "TE WATCH 01", mac = mac))
    return sWatchAccepts(mac)
}

/** The S watch at [mac] that SSeriesBleService is connecting: it links, and answers the bind check "accepted". */
fun Host.sWatchAccepts(mac: String): Pair<BluetoothGatt, (IntArray) -> Unit> {
    settleWithServices(100)
    val notify = BluetoothGattCharacteristic(sUuid("af7"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        .apply { addDescriptor(BluetoothGattDescriptor(sUuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE)) }
    val service = BluetoothGattService(sUuid("af0"), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(BluetoothGattCharacteristic(sUuid("af1"), BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0))
        addCharacteristic(notify)
    }
    val gatt: BluetoothGatt = (SSeriesBleService.getClient().connection as DefaultConnection).manager.gatt
    shadowOf(gatt).addDiscoverableService(service)
    shadowOf(gatt).notifyConnection(mac)
    val sends = { bytes: IntArray ->
        notify.value = ByteArray(bytes.size) { bytes[it].toByte() }
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, notify)
    }
    waitFor { shadowOf(gatt).latestWrittenBytes != null }
    sends(intArrayOf(2, 5, 1, 0, 0, 0, 0, 0xE8, 0x07, 5, 6, 7, 8, 9))
    waitFor { BaseService.connectionStatus.value == 139 }
    return gatt to sends
}
