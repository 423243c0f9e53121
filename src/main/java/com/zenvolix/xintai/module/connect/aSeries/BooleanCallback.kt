/*
 * Turns an SDK response into a suspending result by resuming with true only when the code is 0,
 * and ignoring progress and map.
 */
package com.zenvolix.xintai.module.connect.aSeries

import com.yucheng.ycbtsdk.response.BleDataResponse
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BooleanCallback(private val continuation: Continuation<Boolean>) : BleDataResponse {
    override fun onDataResponse(code: Int, progress: Float, map: HashMap<*, *>?) {
        continuation.resume(code == 0)
    }
}
