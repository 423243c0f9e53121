/*
 * Turns a connect callback into a result for a suspended coroutine: each reported code is stored
 * in the shared codeRef, and a non-zero code resumes the continuation with false.
 */
package com.zenvolix.xintai.module.connect.gSeries

import com.evmero.protocol.listener.base.IConnectResponse
import com.inuker.bluetooth.library.model.BleGattProfile
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import app.util4.AppLogger

class ConnectStateListener(
    private val codeRef: Ref.IntRef,
    private val service: GSeriesBleService,
    private val continuation: Continuation<Boolean>,
) : IConnectResponse {
    override fun connectState(code: Int, data: BleGattProfile?, isOad: Boolean) {
        codeRef.element = code
        // A code of 0 is only logged here; on this path the continuation is not resumed and only
        // codeRef is set.
        if (code == 0) {
            AppLogger.logDebug(
                service.javaClass.simpleName,
                "连接成功，code: ${code}, isOadModel：$isOad"
            )
        } else {
            AppLogger.logDebug(
                service.javaClass.simpleName,
                "连接失败, code: $code"
            )
            continuation.resume(false)
        }
    }
}
