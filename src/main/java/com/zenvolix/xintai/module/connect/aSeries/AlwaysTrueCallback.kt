/*
 * Resumes its continuation with true on every response, ignoring code, progress and map, so the
 * caller learns only that the device answered.
 */
package com.zenvolix.xintai.module.connect.aSeries

import com.yucheng.ycbtsdk.response.BleDataResponse
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AlwaysTrueCallback(private val continuation: Continuation<Boolean>) : BleDataResponse {
    override fun onDataResponse(code: Int, progress: Float, map: HashMap<*, *>?) {
        continuation.resume(true)
    }
}
