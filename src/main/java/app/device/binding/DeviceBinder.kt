/*
 * Binds a device locally by clearing the settings cache, then storing the device in it.
 */
package app.device.binding

import app.session2.DeviceSettingsCache
import com.zenvolix.xintai.entity.PlatformSupportDevice

fun bindDevice(device: PlatformSupportDevice) {
    initDevice(device)
}

private fun initDevice(deviceInfo: PlatformSupportDevice) {
    DeviceSettingsCache.clearAllCaches()
    DeviceSettingsCache.setDevice(deviceInfo)
}
