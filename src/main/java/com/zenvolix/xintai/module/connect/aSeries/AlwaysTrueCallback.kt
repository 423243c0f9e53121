package com.zenvolix.xintai.module.connect.aSeries

import com.yucheng.ycbtsdk.response.BleDataResponse
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AlwaysTrueCallback(private val continuation: Continuation<Boolean>) : BleDataResponse {
    override fun onDataResponse(p0: Int, p1: Float, p2: HashMap<*, *>?) {
        // Resumes with true whatever the status code, so failures never surface.
        continuation.resume(true)
    }
}
