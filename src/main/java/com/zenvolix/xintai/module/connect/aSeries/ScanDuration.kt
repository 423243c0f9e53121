/*
 * Runs scanDurationWorker on the IO dispatcher, suspending the caller for the whole scan.
 */
package com.zenvolix.xintai.module.connect.aSeries

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ASeriesBleService.scanDuration(seconds: Int){
    withContext(Dispatchers.IO) {
        scanDurationWorker(seconds)
    }
}
