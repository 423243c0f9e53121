/*
 * Captures a product type and fragment so that DeviceLogic.clearAndBindNewDevice runs with them
 * only when this action is invoked.
 */
package app.connect

import com.zenvolix.xintai.common.HandleScanResultCommonFragment
import com.zenvolix.xintai.entity.ProductType
import com.zenvolix.xintai.module.DeviceLogic

class HandleScanResultAction(private val type: ProductType, private val fragment: HandleScanResultCommonFragment) : () -> Unit {
    override fun invoke() {
        DeviceLogic.clearAndBindNewDevice(type, fragment)
    }
}
