/*
 * Schedules background data syncing per product series through WorkManager and keeps a small
 * sync-state flag for observers. syncNow runs a one-time sync only after several gates pass in
 * order: product type, connection status, the 180-second throttle and an idle sync state.
 * beginDataSyncingWorker clears every sync tag first and then enqueues a 30-minute periodic
 * request for the saved product type. It enqueues only when that type is supported. All sync
 * requests share one constraint set, and the upload-event work is enqueued as unique work.
 */
package com.zenvolix.xintai.worker

import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.entity.ProductType
import com.zenvolix.xintai.mmkv.DeviceConfigMMKV
import com.zenvolix.xintai.module.connect.BaseService
import com.zenlenix.jkit.LogKit
import com.tencent.mmkv.MMKV

import java.util.concurrent.TimeUnit

object WorkerController {

    val dataSyncingConfigMMKV: MMKV = MMKV.mmkvWithID("data_syncing_config")

    private const val G_PERIODIC_SYNCING_WORKER_TAG = "g_series_periodic_worker"
    private const val G_ONETIME_SYNCING_WORKER_TAG = "g_series_onetime_worker"
    private const val S_PERIODIC_SYNCING_WORKER_TAG = "s_series_periodic_worker"
    private const val S_ONETIME_SYNCING_WORKER_TAG = "s_series_onetime_worker"
    private const val A_PERIODIC_SYNCING_WORKER_TAG = "a_series_periodic_worker"
    private const val A_ONETIME_SYNCING_WORKER_TAG = "a_series_onetime_worker"
    private const val HW_ONETIME_SYNCING_WORKER_TAG = "hw_onetime_syncing_worker"
    private const val RING_ONETIME_SYNCING_WORKER_TAG = "ring_onetime_syncing_worker"
    private const val YAK_ONETIME_SYNCING_WORKER_TAG = "yak_series_onetime_worker"

    /**
     * Shared by every sync request: work waits until the network is connected and the battery is
     * not low.
     */
    private val constraint =
        Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true).build()


    private const val PERIODIC_UPLOAD_EVENTS_WORKER_TAG = "upload_event_log_periodic_worker"

    /**
     * Stamped when a sync is allowed to start, not when it ends, and it is stamped even if the
     * idle check below then skips enqueuing.
     */
    private var lastSyncCompleteTime = 0L

    /**
     * SYNC_STATE_IDLE is a compile-time constant, so using it before its declaration still gives
     * 3. Nothing in this object changes the value; syncNow only reads it.
     */
    val liveSyncState = MutableLiveData(SYNC_STATE_IDLE)

    // 空闲
    const val SYNC_STATE_IDLE = 3

    // 同步中
    const val SYNC_STATE_UPLOADING = 2

    // 同步结束
    const val SYNC_STATE_FINISH = 4

    /**
     * 立即发起一次数据同步, filterTooShort 为 true 时距上次发起同步不足180s则跳过
     */
    fun syncNow(productType: ProductType?, filterTooShort: Boolean) {
        // 产品类型为null, 跳过
        if (productType == null) {
            return
        }

        // 判断设备状态
        val connectState = BaseService.connectionStatus.value
        // Continues only when the status equals 139; a null status also returns.
        if (!(connectState != null && connectState == 139)) {
            return
        }

        // 检查是否可以继续同步, 当从上一次发起同步, 不足180s, 不可以
        if (filterTooShort) {
            // Example: with filterTooShort true and the last start 100 s ago, 100000 < 180000, so
            // the call returns without stamping a new time.
            if (System.currentTimeMillis() - lastSyncCompleteTime < 180 * 1000L) {
                return
            }
        }

        // 否则允许同步, 并记录本次同步时间
        lastSyncCompleteTime = System.currentTimeMillis()

        LogKit.w(
            this@WorkerController.javaClass.simpleName, "同步数据准备执行"
        )
        // A null or non-idle state skips enqueuing. Plain enqueue is used, so this check and the
        // throttle are the only guards against duplicate one-time syncs.
        if (liveSyncState.value != null && liveSyncState.value!! == SYNC_STATE_IDLE) {
            // 按产品类型创建一次性同步任务
            val workRequest = if (productType == ProductType.GSeries) {
                OneTimeWorkRequest.Builder(GSeriesDataSyncingWorker::class.java)
                    .setConstraints(constraint)
                    .addTag(G_ONETIME_SYNCING_WORKER_TAG).build()
            } else if (productType == ProductType.SSeries) {
                OneTimeWorkRequest.Builder(SSeriesDataSyncingWorker::class.java)
                    .setConstraints(constraint)
                    .addTag(S_ONETIME_SYNCING_WORKER_TAG).build()
            } else if (productType == ProductType.ASeries) {
                OneTimeWorkRequest.Builder(ASeriesDataSyncingWorker::class.java)
                    .setConstraints(constraint)
                    .addTag(A_ONETIME_SYNCING_WORKER_TAG).build()
            } else if (productType == ProductType.YAKSeries) {
                OneTimeWorkRequest.Builder(YakSeriesDataSyncingWorker::class.java)
                    .setConstraints(constraint)
                    .addTag(YAK_ONETIME_SYNCING_WORKER_TAG).build()
            } else {
                // Series other than G, S, A and YAK get no one-time sync.
                null
            }

            if (workRequest != null) {
                LogKit.w(
                    this@WorkerController.javaClass.simpleName,
                    "同步数据任务进入队列"
                )
                // 产品类型支持同步时, 入队
                WorkManager.getInstance(CommonApp.obtain()).enqueue(workRequest)
            }
        }
    }

    /**
     * Returns a 30-minute periodic request for G or S series and null for every other type,
     * including null.
     */
    fun createRepeatWorkRequest(productType: ProductType?): WorkRequest? {
        return if (productType == ProductType.GSeries) {
            PeriodicWorkRequest.Builder(GSeriesDataSyncingWorker::class.java, 30, TimeUnit.MINUTES)
                .setConstraints(
                    constraint
                ).addTag(G_PERIODIC_SYNCING_WORKER_TAG).build()
        } else if (productType == ProductType.SSeries) {
            PeriodicWorkRequest.Builder(SSeriesDataSyncingWorker::class.java, 30, TimeUnit.MINUTES)
                .setConstraints(
                    constraint
                ).addTag(S_PERIODIC_SYNCING_WORKER_TAG).build()
        } else {
            null
        }
    }

    fun startUploadEventPeriodicWorker() {
        val workRequest = OneTimeWorkRequest.Builder(UploadEventLogWorker::class.java).build()
        // KEEP means a new call is dropped while work under this unique name is still pending or
        // running, so calling it repeatedly queues at most one upload.
        WorkManager.getInstance(CommonApp.obtain())
            .enqueueUniqueWork(
                PERIODIC_UPLOAD_EVENTS_WORKER_TAG,
                ExistingWorkPolicy.KEEP,
                workRequest
            )
    }

    /**
     * Cancelling first stops periodic work from a previously saved series from running alongside
     * the new one. It also stops any queued one-time syncs.
     */
    fun beginDataSyncingWorker() {
        // 关掉之前所有定时任务
        cancelAllDataSyncingWork()

        // Returns after cancelling when the saved type has no periodic request, leaving no sync
        // work scheduled.
        val workRequest = createRepeatWorkRequest(DeviceConfigMMKV.savedProductType) ?: return

        // 产品类型支持定时同步时才入队
        WorkManager.getInstance(CommonApp.obtain()).enqueue(workRequest)
    }

    fun cancelAllDataSyncingWork() {
        // Cancels by each of the nine tags, so sync work for every series is cleared whatever
        // product type is saved.
        WorkManager.getInstance(CommonApp.obtain()).cancelAllWorkByTag(G_PERIODIC_SYNCING_WORKER_TAG)
        WorkManager.getInstance(CommonApp.obtain()).cancelAllWorkByTag(G_ONETIME_SYNCING_WORKER_TAG)
        WorkManager.getInstance(CommonApp.obtain()).cancelAllWorkByTag(S_PERIODIC_SYNCING_WORKER_TAG)
        WorkManager.getInstance(CommonApp.obtain()).cancelAllWorkByTag(S_ONETIME_SYNCING_WORKER_TAG)
        WorkManager.getInstance(CommonApp.obtain()).cancelAllWorkByTag(A_PERIODIC_SYNCING_WORKER_TAG)
        WorkManager.getInstance(CommonApp.obtain()).cancelAllWorkByTag(A_ONETIME_SYNCING_WORKER_TAG)
        WorkManager.getInstance(CommonApp.obtain()).cancelAllWorkByTag(HW_ONETIME_SYNCING_WORKER_TAG)
        WorkManager.getInstance(CommonApp.obtain()).cancelAllWorkByTag(RING_ONETIME_SYNCING_WORKER_TAG)
        WorkManager.getInstance(CommonApp.obtain()).cancelAllWorkByTag(YAK_ONETIME_SYNCING_WORKER_TAG)
    }
}
