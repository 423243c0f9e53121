/*
 * Resumes the waiting coroutine with the response's "data" list, or with null when the map is null
 * or empty. The code and progress are ignored.
 */
package com.zenvolix.xintai.module.connect.aSeries

import com.yucheng.ycbtsdk.response.BleDataResponse
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ListDataCallback(private val continuation: Continuation<ArrayList<Map<*, *>>?>) : BleDataResponse {
    /**
     * Because of generic erasure, the cast can check only for ArrayList and not that the elements
     * are maps.
     */
    override fun onDataResponse(code: Int, progress: Float, map: HashMap<*, *>?) {
        if (map.isNullOrEmpty()) {
            continuation.resume(null)
        } else {
            // A missing or non-list data entry resumes with null.
            continuation.resume(map["data"] as? ArrayList<Map<*, *>>)
        }
    }
}
