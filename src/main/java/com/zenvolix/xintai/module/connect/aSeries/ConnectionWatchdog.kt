package com.zenvolix.xintai.module.connect.aSeries

import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.tools.isJobActive
import app.session2.DeviceSettingsCache
import kotlinx.coroutines.delay
import app.util4.AppLogger

class ConnectionWatchdog(private val service: ASeriesBleService) {
    private companion object {
        /**
         * Three minutes: 3 * 60 * 1000 = 180000 ms.
         */
        private const val CHECK_INTERVAL = 3 * 60 * 1000L
    }

    suspend fun run() {
        // Runs until the calling coroutine is cancelled; delay is where cancellation takes effect.
        while (true) {
            // Waits before the first check, so nothing reconnects during the first three minutes.
            delay(CHECK_INTERVAL)
            AppLogger.debug(ASeriesBleService.TAG, "1、3分钟后经过看门狗的门前，看看它有有没有偷懒")
            AppLogger.debug(ASeriesBleService.TAG, "2、看看蓝牙打开没，要是没有也管不了")
            // Compared with false, so a null value still goes on to the checks.
            if (BaseService.isServiceRunning.value == false) {
                continue
            }
            AppLogger.debug(ASeriesBleService.TAG, "3、绑定过设备没有？如果没有就不管了")
            val deviceSettingsCache = DeviceSettingsCache.instance
            if (!deviceSettingsCache.isASeriesBound()) {
                continue
            }
            AppLogger.debug(ASeriesBleService.TAG, "4、绑定过了，看看是不是已经连接好了，如果是连接了也不管了")
            val connectionStatus = BaseService.connectionStatus.value
            // 139: already connected
            if (connectionStatus == 139) {
                continue
            }
            AppLogger.warn(ASeriesBleService.TAG, "5、是不是正在连呢？正在连的话就不好插手了")
            // Skips while a connect job is active, so two connects never overlap.
            if (service.getJobOf().isJobActive) {
                continue
            }
            AppLogger.warn(ASeriesBleService.TAG, "6、没有在连，那就最后看看信息全不全")
            if (!deviceSettingsCache.isASeriesBound()) {
                continue
            }
            AppLogger.warn(ASeriesBleService.TAG, "7、信息是全的，重连吧")
            service.reconnectSavedDevice()
        }
    }
}
