/*
 * Supplies the shared VPOperateManager, fetched with the application instance on each invocation.
 */
package com.zenvolix.xintai.module.connect.gSeries

import app.core.VPOperateManager
import com.zenvolix.xintai.common.CommonApp

object BleClientProvider : () -> VPOperateManager {
    override fun invoke(): VPOperateManager {
        return VPOperateManager.getInstance(CommonApp.getInstance2())
    }

}
