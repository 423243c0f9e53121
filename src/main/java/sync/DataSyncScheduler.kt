/*
 * Schedules one-time background data sync work through WorkManager for a product series.
 * enqueueSync checks three things in turn: that a product is given, that the connection status
 * matches, and a three-minute throttle. It then picks a worker class and tag by series and
 * enqueues it, but only while syncState holds 3. The throttle timestamp is shared state and is
 * updated before the syncState check. cancelAllWork hands off to SyncWork.
 */
package sync

import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.entity.ProductType
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.worker.ASeriesDataSyncingWorker
import com.zenvolix.xintai.worker.GSeriesDataSyncingWorker
import com.zenvolix.xintai.worker.SSeriesDataSyncingWorker
import com.zenvolix.xintai.worker.YakSeriesDataSyncingWorker
import com.tencent.mmkv.MMKV
import app.util4.AppLogger

object DataSyncScheduler {

    /**
     * Starts at 3. That is the only value that lets enqueueSync enqueue work, and nothing here
     * changes it.
     */
    val syncState = MutableLiveData<Int>(3)

    val configStore: MMKV = MMKV.mmkvWithID("data_syncing_config")

    /**
     * Milliseconds of the last request that passed the checks. It is set even when no work ends up
     * enqueued.
     */
    private var lastSyncTime = 0L

    /**
     * Queued work waits for a connected network and a battery that is not low.
     */
    private val workConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()

    fun enqueueSync(productType: ProductType?, filterTooShort: Boolean) {
        productType ?: return
        // Requests are dropped unless the connection status equals 139.
        if (BaseService.connectionStatus.value != 139) {
            return
        }

        // Skip requests that come within three minutes of the previous one
        if (filterTooShort && System.currentTimeMillis() - lastSyncTime < 180 * 1000L) {
            return
        }
        // Example: the last pass was at 0 s. A filtered call at 120 s returns early, while one at
        // 200 s passes and resets the time to 200 s.
        lastSyncTime = System.currentTimeMillis()

        AppLogger.log(javaClass.simpleName, "同步数据准备执行")

        // Calls arriving while syncState is not 3 do nothing, yet they have still reset the
        // throttle time.
        if (syncState.value == 3) {
            val oneTimeWorkRequest: OneTimeWorkRequest?
            when (productType) {
                ProductType.GSeries -> {
                    oneTimeWorkRequest = OneTimeWorkRequest.Builder(GSeriesDataSyncingWorker::class.java)
                            .setConstraints(workConstraints)
                            .addTag("g_series_onetime_worker")
                            .build()
                }
                ProductType.SSeries -> {
                    oneTimeWorkRequest = OneTimeWorkRequest.Builder(SSeriesDataSyncingWorker::class.java)
                            .setConstraints(workConstraints)
                            .addTag("s_series_onetime_worker")
                            .build()
                }
                ProductType.ASeries -> {
                    oneTimeWorkRequest = OneTimeWorkRequest.Builder(ASeriesDataSyncingWorker::class.java)
                            .setConstraints(workConstraints)
                            .addTag("a_series_onetime_worker")
                            .build()
                }
                ProductType.YAKSeries -> {
                    oneTimeWorkRequest = OneTimeWorkRequest.Builder(YakSeriesDataSyncingWorker::class.java)
                            .setConstraints(workConstraints)
                            .addTag("yak_series_onetime_worker")
                            .build()
                }
                else -> {
                    // Other series get no request, so the return below ends the call.
                    oneTimeWorkRequest = null
                }
            }

            oneTimeWorkRequest ?: return

            AppLogger.log(javaClass.simpleName, "同步数据任务进入队列")

            WorkManager.getInstance(CommonApp.obtain())
                    .enqueue(oneTimeWorkRequest)
        }
    }

    fun cancelAllWork() = SyncWork.cancelAll()

}
