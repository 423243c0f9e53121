/*
 * Bridges the SDK's connection callback into a suspended coroutine: the status received in
 * onConnectResponse resumes the held continuation with true or false, logging each outcome.
 */
package com.zenvolix.xintai.module.connect.aSeries

import com.yucheng.ycbtsdk.response.BleConnectResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.util4.AppLogger

class ConnectCallback(private val continuation: Continuation<Boolean>) :
    BleConnectResponse {
    override fun onConnectResponse(status: Int) {
        // Only status 0 yields true; 1, 2 and any other value resume with false, so the caller
        // sees one boolean.
        when (status) {
            0 -> { // 连接成功
                AppLogger.log(ASeriesBleService.TAG, "连接成功")
                continuation.resume(true)
            }

            1 -> { // 连接失败
                AppLogger.log(ASeriesBleService.TAG, "连接失败")
                continuation.resume(false)
            }

            2 -> { // 连接超时
                AppLogger.log(ASeriesBleService.TAG, "连接超时")
                continuation.resume(false)
            }

            else -> {
                AppLogger.log(ASeriesBleService.TAG, "连接其他状态:" + status)
                continuation.resume(false)
            }
        }
    }
}
