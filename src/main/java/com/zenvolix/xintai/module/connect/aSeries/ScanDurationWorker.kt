/*
 * Scans for the given number of seconds, collecting results into ASeriesBleService.scannedDevices,
 * then posts 23 to BaseService.deviceStatus once the wait ends.
 */
package com.zenvolix.xintai.module.connect.aSeries

import app.ble2.BleCommands
import com.zenvolix.xintai.module.connect.BaseService
import kotlinx.coroutines.delay
import scan.ScanDevice

internal suspend fun ASeriesBleService.scanDurationWorker(seconds: Int) {
    BleCommands.startScanIfIdle(::addScanResult, seconds)
    delay(seconds * 1000L)
    BaseService.deviceStatus.postValue(23)
}

// Adds a scan result unless a device with the same name is already listed
private fun addScanResult(errorCode: Int, scanDevice: ScanDevice?) {
    scanDevice ?: return
    var shouldAdd = true
    // Matching is by deviceName only, so of two devices sharing a name only the first is kept; the
    // whole list is posted after each addition.
    for (device in ASeriesBleService.scannedDevices) {
        if (device.deviceName == scanDevice.deviceName) {
            shouldAdd = false
        }
    }
    if (shouldAdd) {
        ASeriesBleService.scannedDevices.add(scanDevice)

        ASeriesBleService.devicesLiveData.postValue(ASeriesBleService.scannedDevices)
    }
}
