package com.zenvolix.xintai.module.connect.iw36Series

import android.content.Context
import device.command.DeviceCommandSender
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.stopBleServices

/**
 * The IW36 series (iw36) link as DeviceLogic drives it: the device is bound and unbound through the series'
 * command helper on the server, and needs no Bluetooth service on the phone.
 */
object IW36SeriesNetWorkService {

    /** Matches the device to the user on the server and keeps it as the current device (139). */
    suspend fun bindDevice(deviceInfo: PlatformSupportDevice): Boolean = DeviceCommandSender.saveDeviceIfMatched(deviceInfo)

    /** Unbinds the current device on the server, clears the stored device and posts 201. */
    suspend fun disconnectDevice() = DeviceCommandSender.unbindDevice()

    /** A 4G device is reached through the server: the watches' Bluetooth services are stopped. */
    fun stopAllDeviceServiceAction(context: Context) = stopBleServices(context)
}
