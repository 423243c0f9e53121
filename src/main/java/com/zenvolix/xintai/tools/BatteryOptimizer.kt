package com.zenvolix.xintai.tools

import android.content.Context
import android.os.Build
import android.os.PowerManager
import com.zenvolix.xintai.common.CommonApp

object BatteryOptimizer {
    /** Whether the system already leaves this app out of battery optimisation (always below M). */
    fun isIgnoringBatteryOptimizations(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        val app = CommonApp.obtain<CommonApp>()
        val pm = app.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
        return pm.isIgnoringBatteryOptimizations(app.packageName)
    }
}
