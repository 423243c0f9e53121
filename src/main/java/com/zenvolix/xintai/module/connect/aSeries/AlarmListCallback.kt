package com.zenvolix.xintai.module.connect.aSeries

import com.yucheng.ycbtsdk.response.BleDataResponse
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.util4.AppLogger

class AlarmListCallback(private val continuation: Continuation<ArrayList<Map<String, Any>>?>) : BleDataResponse {
    override fun onDataResponse(p0: Int, p1: Float, p2: HashMap<*, *>?) {
        AppLogger.info(ASeriesBleService.TAG, "查询所有闹钟 回调p0:$p0 p1:$p1 p2:$p2")
        // Only a null or empty map resumes with null; otherwise the data entry must be a list.
        if (p2.isNullOrEmpty()) {
            continuation.resume(null)
            return
        }
        // Element types are not checked here; a wrong entry fails later, when read.
        @Suppress("UNCHECKED_CAST")
        val dataList = p2["data"] as ArrayList<Map<String, Any>>
        continuation.resume(dataList)
    }
}
