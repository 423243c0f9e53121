package sync

import androidx.work.WorkManager
import com.zenvolix.xintai.common.CommonApp

/**
 * The tags the data-syncing workers are queued under. Cancelling them stops every sync, queued
 * or periodic, without naming the worker classes (DeviceSettingsCache clears a device through
 * this while the watch services and their workers may not be loaded).
 */
object SyncWork {

    val tags = listOf(
            "g_series_periodic_worker", "g_series_onetime_worker",
            "s_series_periodic_worker", "s_series_onetime_worker",
            "a_series_periodic_worker", "a_series_onetime_worker",
            "hw_onetime_syncing_worker", "ring_onetime_syncing_worker", "yak_series_onetime_worker")

    fun cancelAll() {
        val workManager = WorkManager.getInstance(CommonApp.obtain())
        tags.forEach { workManager.cancelAllWorkByTag(it) }
    }
}
