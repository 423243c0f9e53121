/*
 * Captures a callback, a product type and a device, so the callback can later run as a plain
 * no-argument function with both values.
 */
package app.connect

import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.ProductType

class ProductDeviceConnectAction(
    private val action: (ProductType, PlatformSupportDevice) -> Unit,
    private val type: ProductType,
    private val device: PlatformSupportDevice
) : () -> Unit {
    override fun invoke() {
        this.action.invoke(this.type, this.device)
    }
}
