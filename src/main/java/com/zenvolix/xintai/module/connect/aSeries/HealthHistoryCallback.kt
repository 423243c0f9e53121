/*
 * Resumes a coroutine with the "data" list from a health-history response, or with null when the
 * map is null or empty or has no data entry. The dataType appears only in the log line.
 */
package com.zenvolix.xintai.module.connect.aSeries

import com.yucheng.ycbtsdk.response.BleDataResponse
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.util4.AppLogger

class HealthHistoryCallback(private val dataType: Int, private val continuation: Continuation<ArrayList<*>?>) : BleDataResponse {
    override fun onDataResponse(code: Int, progress: Float, map: HashMap<*, *>?) {
        AppLogger.info(ASeriesBleService.TAG, "healthHistoryData 回调 dataType:$dataType p0:$code p1:$progress p2:$map")
        if (map.isNullOrEmpty()) {
            continuation.resume(null)
            return
        }
        val data = map["data"]
        if (data != null) {
            // The cast checks only for ArrayList, so any list type is passed through as it is.
            val dataList = data as ArrayList<*>
            continuation.resume(dataList)
            return
        }
        continuation.resume(null)
    }
}
