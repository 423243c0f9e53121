/*
 * Turns a connect callback into a no-argument one that always passes the stored type with a null
 * device.
 */
package app.connect

import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.ProductType

class ProductTypeConnectAction2(
    private val action: (ProductType, PlatformSupportDevice?) -> Unit,
    private val type: ProductType
) : () -> Unit {
    override fun invoke() {
        this.action.invoke(this.type, null)
    }
}
