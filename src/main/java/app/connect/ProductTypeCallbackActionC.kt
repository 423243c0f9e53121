package app.connect

import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.ProductType

/**
 * Always passes null as the device, so the callback must accept null.
 */
class ProductTypeCallbackActionC(private val callback: (ProductType, PlatformSupportDevice?) -> Unit, private val type: ProductType) : () -> Unit {
    override fun invoke() {
        callback(type, null)
    }
}
