/*
 * Bridges the SDK's alarm-list query to a coroutine by logging the raw response and resuming the
 * waiting continuation with the map's "data" list, or with null when the map is null or empty.
 */
package com.zenvolix.xintai.module.connect.aSeries

import com.yucheng.ycbtsdk.response.BleDataResponse
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.util4.AppLogger

class AlarmListCallback(private val continuation: Continuation<ArrayList<Map<String, Any>>?>) : BleDataResponse {
    override fun onDataResponse(code: Int, progress: Float, map: HashMap<*, *>?) {
        AppLogger.info(ASeriesBleService.TAG, "查询所有闹钟 回调p0:$code p1:$progress p2:$map")
        if (map.isNullOrEmpty()) {
            continuation.resume(null)
            return
        }
        // The response code is only logged. Whether a list is returned depends on the map's
        // content, and the unchecked cast checks only for ArrayList, not the element types.
        @Suppress("UNCHECKED_CAST")
        val dataList = map["data"] as ArrayList<Map<String, Any>>
        continuation.resume(dataList)
    }
}
