package com.zenvolix.xintai.module.connect.fSeries

import android.content.Context
import app.config.DeviceCommandService
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.stopBleServices

/**
 * The F series (bestlink-f) link as DeviceLogic drives it: the device is bound and unbound through the series'
 * command helper on the server, and needs no Bluetooth service on the phone.
 */
object FSeriesNetworkService {

    /** Matches the device to the user on the server and keeps it as the current device (139). */
    suspend fun bindDevice(deviceInfo: PlatformSupportDevice): Boolean = DeviceCommandService.bindDevice(deviceInfo)

    /** Unbinds the current device on the server, clears the stored device and posts 201. */
    suspend fun disconnectDevice() = DeviceCommandService.reconnectDevice()

    /** A 4G device is reached through the server: the watches' Bluetooth services are stopped. */
    fun stopAllDeviceServiceAction(context: Context) = stopBleServices(context)
}
