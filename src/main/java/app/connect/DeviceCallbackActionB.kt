package app.connect

import com.zenvolix.xintai.entity.PlatformSupportDevice

/**
 * Binds one device to the callback so it fires with no arguments.
 */
class DeviceCallbackActionB(
    private val callback: (PlatformSupportDevice) -> Unit,
    private val device: PlatformSupportDevice
) : () -> Unit {
    override fun invoke() {
        callback(device)
    }
}
