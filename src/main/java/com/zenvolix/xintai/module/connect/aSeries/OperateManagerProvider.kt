/*
 * Supplies the platform operate manager singleton, built from the application instance, as a
 * zero-argument function.
 */
package com.zenvolix.xintai.module.connect.aSeries

import app.core.VPOperateManager as OperateManager
import com.zenvolix.xintai.common.CommonApp

object OperateManagerProvider : Function0<OperateManager> {
    override fun invoke(): OperateManager = OperateManager.getInstance(CommonApp.instance)
}
