package app.device2

import app.session2.DeviceSettingsCache
import com.zenvolix.xintai.entity.PlatformSupportDevice

/**
 * Clears the local settings cache and stores the given device in it.
 */
fun bindDevice(device: PlatformSupportDevice) {
    initDevice(device)
}

private fun initDevice(deviceInfo: PlatformSupportDevice) {
    // Cleared before storing, so no earlier device's settings remain.
    DeviceSettingsCache.clearAllCaches()
    DeviceSettingsCache.setDevice(deviceInfo)
}
