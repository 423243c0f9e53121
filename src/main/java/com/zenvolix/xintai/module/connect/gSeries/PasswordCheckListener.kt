/*
 * Turns a password-check callback into a Boolean for a suspended coroutine: the two success
 * statuses resume with true, and every other status resumes with false.
 */
package com.zenvolix.xintai.module.connect.gSeries

import app.model.PwdData
import com.evmero.protocol.listener.data.IPwdDataListener
import com.evmero.protocol.model.enums.EPwdStatus
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.util4.AppLogger

class PasswordCheckListener(
    private val continuation: Continuation<Boolean>,
    private val service: GSeriesBleService,
) : IPwdDataListener {
    /**
     * Every call resumes the continuation, so a second callback to the same instance would throw.
     */
    override fun onPwdDataChange(data: PwdData) {
        when (data.pwdStatus) {
            // Both success statuses publish the data to passwordData before resuming with
            // true.
            EPwdStatus.CHECK_AND_TIME_SUCCESS, EPwdStatus.CHECK_SUCCESS -> {
                GSeriesBleService.passwordData.postValue(data)
                continuation.resume(true)
            }

            // CHECK_FAIL also writes an error log after resuming; unlisted statuses resume false
            // without logging.
            EPwdStatus.CHECK_FAIL -> {
                continuation.resume(false)
                AppLogger.logError(service.javaClass.simpleName, "")
            }

            else -> {
                continuation.resume(false)
            }
        }

    }
}
