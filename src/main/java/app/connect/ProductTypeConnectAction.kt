/*
 * Adapts a two-argument connect callback into a no-argument one that passes the captured type and
 * no device.
 */
package app.connect

import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.ProductType

class ProductTypeConnectAction(
    private val action: (ProductType, PlatformSupportDevice?) -> Unit,
    private val type: ProductType
) : () -> Unit {
    override fun invoke() {
        // Passing null tells the callback that no specific device was chosen.
        this.action.invoke(this.type, null)
    }
}
