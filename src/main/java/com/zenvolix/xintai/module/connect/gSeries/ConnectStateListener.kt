package com.zenvolix.xintai.module.connect.gSeries

import com.evmero.protocol.listener.base.IConnectResponse
import jd.c_2 as BleConnectResponse2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import app.util4.AppLogger

class ConnectStateListener(
    private val codeRef: Ref.IntRef,
    private val service: GSeriesBleService,
    private val continuation: Continuation<Boolean>,
) : IConnectResponse {
    /**
     * Every code is stored in codeRef. A nonzero code resumes with false. Code 0 only logs and
     * does not resume the continuation.
     */
    override fun connectState(code: Int, data: BleConnectResponse2?, isOad: Boolean) {
        codeRef.element = code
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
