/*
 * Bridges a notify-state callback to a suspended connect coroutine, resuming it with true only
 * when both the shared connect response code and the notify code are zero.
 */
package com.zenvolix.xintai.module.connect.gSeries

import com.evmero.protocol.listener.base.INotifyResponse
import app.util4.AppLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

class ConnectNotifyListener(
    private val responseCode: Ref.IntRef,
    private val service: GSeriesBleService,
    private val continuation: Continuation<Boolean>
) : INotifyResponse {
    override fun notifyState(notifyCode: Int) {
        // responseCode is a shared Ref read when this fires, so it holds whatever the caller
        // stored before notification arrived.
        if (responseCode.element == 0 && notifyCode == 0) {
            AppLogger.logger.log(
                service.javaClass.simpleName,
                "监听成功, connectResponseCode: ${responseCode.element}, notifyCode: $notifyCode"
            )
            continuation.resume(true)
        } else {
            AppLogger.logger.log(
                service.javaClass.simpleName,
                "监听失败，重新连接, connectResponseCode: ${responseCode.element}, notifyCode: $notifyCode"
            )
            // Any nonzero code, from either source, resumes with false.
            continuation.resume(false)
        }
    }
}
