/*
 * Runs the G-series connection sequence as a suspending extension of GSeriesBleService. It does
 * optional GPS and Bluetooth checks, then pairing, password verification, sending the user
 * profile, connecting the platform device, initialisation and a watchdog, with each stage posting
 * a numeric code to BaseService.connectionStatus.
 */
package com.zenvolix.xintai.module.connect.gSeries

import com.welvaria.za.R
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.tools.BluetoothUtils
import com.zenvolix.xintai.tools.isJobActive

suspend fun GSeriesBleService.connectFlow(
    bluetoothEnabled: Boolean,
    address: String,
    pairingPassword: String,
    deviceDesignation: String,
    platformDevice: com.zenvolix.xintai.entity.PlatformSupportDevice
) {

    BaseService.connectionStatus.postValue(32)

    // The GPS and Bluetooth checks run only when bluetoothEnabled is true, and their failures post
    // 135 and return without calling shutdownService.
    if (bluetoothEnabled) {
        if (!BluetoothUtils.isGpsEnabled(this)) {
            app.util4.Toaster.showText(R.string.gps_required)
            BaseService.connectionStatus.postValue(135)
            return
        }
        if (!BluetoothUtils.isBluetoothEnabled()) {
            app.util4.Toaster.showText(R.string.need_to_turn_on_bt)
            BaseService.connectionStatus.postValue(135)
            return
        }
        isMacConnected(address)
    }

    val paired = pairDevice(address, pairingPassword)
    // Pairing, password and connect failures each post their own code, wait one second, then call
    // shutdownService with the same bluetoothEnabled flag.
    if (!paired) {
        BaseService.connectionStatus.postValue(134)
        kotlinx.coroutines.delay(1000)
        shutdownService(bluetoothEnabled)
        return
    }

    BaseService.connectionStatus.postValue(33)

    val authed = verifyPassword(deviceDesignation)
    if (!authed) {
        BaseService.connectionStatus.postValue(135)
        kotlinx.coroutines.delay(1000)
        shutdownService(bluetoothEnabled)
        return
    }

    BaseService.connectionStatus.postValue(36)

    sendUserProfile()

    // first is the success flag; second is an optional exception, shown as an error toast only
    // when it is non-null.
    val connectResult = connectDeviceSafely(platformDevice)
    if (connectResult.first) {
        BaseService.connectionStatus.postValue(38)
        saveAndConnect(platformDevice)
        BaseService.connectionStatus.postValue(139)
        runInitSequence()
    } else {
        BaseService.connectionStatus.postValue(137)
        kotlinx.coroutines.delay(1000)
        val ex = connectResult.second
        ex?.let { com.zenvolix.xintai.tools.showErrorToast(com.zenvolix.xintai.network.getErrorMsg(it)) }
        shutdownService(bluetoothEnabled)
        return
    }

    val workJob = heartbeatJob
    // startWatchdog is called only when heartbeatJob is not active, so a running heartbeat is left
    // alone.
    if (!workJob.isJobActive()) {
        startWatchdog()
    }
}
