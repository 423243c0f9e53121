/*
 * Completes a parameter-setting request. It logs the l, h, c and t values it was built with, then
 * resumes the coroutine with true only when the response code is 0.
 */
package com.zenvolix.xintai.module.connect.aSeries

import com.yucheng.ycbtsdk.response.BleDataResponse
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.util4.AppLogger

/**
 * The four values serve only for logging; the result depends solely on the response code.
 */
class SetParamsCallback(
    private val lValue: String,
    private val hValue: String,
    private val cValue: String,
    private val tValue: Int,
    private val continuation: Continuation<Boolean>
) : BleDataResponse {
    override fun onDataResponse(code: Int, progress: Float, map: HashMap<*, *>?) {
        AppLogger.info(ASeriesBleService.TAG, "l=$lValue,h=$hValue,c=$cValue,t=$tValue")
        continuation.resume(code == 0)
    }
}
