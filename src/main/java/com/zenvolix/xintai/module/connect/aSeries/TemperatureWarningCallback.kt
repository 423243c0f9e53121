/*
 * Hands a device reply to a waiting coroutine: it logs the four values the callback was built
 * with, then resumes the continuation true only when the reply code is 0.
 */
package com.zenvolix.xintai.module.connect.aSeries

import com.yucheng.ycbtsdk.response.BleDataResponse
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.util4.AppLogger

class TemperatureWarningCallback(
    private val lValue: String,
    private val hValue: String,
    private val cValue: String,
    private val tValue: Int,
    private val continuation: Continuation<Boolean>
) : BleDataResponse {
    override fun onDataResponse(code: Int, progress: Float, map: HashMap<*, *>?) {
        // The "2" suffix on each key tells these log lines apart from SetParamsCallback output.
        AppLogger.info(ASeriesBleService.TAG, "l2=$lValue,h2=$hValue,c2=$cValue,t2=$tValue")
        // Any non-zero code resumes false, so the waiting caller gets no exception.
        continuation.resume(code == 0)
    }
}
