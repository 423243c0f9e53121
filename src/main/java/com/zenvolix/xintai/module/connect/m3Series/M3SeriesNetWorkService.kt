package com.zenvolix.xintai.module.connect.m3Series

import android.content.Context
import app.device.settings.DeviceSettingsRepository
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.stopBleServices

/**
 * The M3 series (metamed-m) link as DeviceLogic drives it: the device is bound and unbound through the series'
 * command helper on the server, and needs no Bluetooth service on the phone.
 */
object M3SeriesNetWorkService {

    /** Matches the device to the user on the server and keeps it as the current device (139). */
    suspend fun bindDevice(deviceInfo: PlatformSupportDevice): Boolean = DeviceSettingsRepository.bindDeviceAndNotify(deviceInfo)

    /** Unbinds the current device on the server, clears the stored device and posts 201. */
    suspend fun disconnectDevice() = DeviceSettingsRepository.syncDevice()

    /** A 4G device is reached through the server: the watches' Bluetooth services are stopped. */
    fun stopAllDeviceServiceAction(context: Context) = stopBleServices(context)
}
