/*
 * Scan callback that ends a suspended search once a device whose name exactly matches name
 * appears, stopping the scan and resuming with true.
 */
package com.zenvolix.xintai.module.connect.aSeries

import app.ble2.BleCommands
import com.yucheng.ycbtsdk.response.BleScanResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import scan.ScanDevice

class DeviceNameScanCallback(
    private val name: String,
    private val found: Ref.BooleanRef,
    private val continuation: Continuation<Boolean>
) : BleScanResponse {
    override fun onScanResponse(code: Int, scanDevice: ScanDevice?) {
        scanDevice ?: return
        val mac = scanDevice.mac ?: return
        val deviceName = scanDevice.deviceName ?: return
        // Results missing a mac or name, or with the mac "NULL", are ignored.
        if ("NULL" != mac) {
            if (deviceName == name) {
                // Checking found first keeps later matches from resuming the continuation a second
                // time.
                if (!found.element) {
                    BleCommands.stopScan()
                    continuation.resume(true)
                    found.element = true
                }
            }
        }
    }
}
