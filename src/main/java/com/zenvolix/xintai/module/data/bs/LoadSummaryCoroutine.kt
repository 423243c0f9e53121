/*
 * Runs as a suspend block on a CoroutineScope: it requests a "bs" summary from DataSummaryHelper
 * between the activity's raging begin and end, then passes the returned handle to
 * loadRagingSummaryFor.
 */
package com.zenvolix.xintai.module.data.bs

import com.zenvolix.xintai.module.data.DataSummaryHelper
import kotlinx.coroutines.CoroutineScope

class LoadSummaryCoroutine(private val activity: BloodSugarDataSummaryXtActivity) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Begin and end are read fresh on each run, and the receiving scope is handed to the
        // fetch.
        val deferred = DataSummaryHelper.fetchRagingSummary(
            "bs",
            BloodSugarDataSummaryXtActivity.getRagingBegin(activity),
            BloodSugarDataSummaryXtActivity.getRagingEnd(activity),
            scope = scope
        )
        BloodSugarDataSummaryXtActivity.loadRagingSummaryFor(activity, deferred)
    }
}
