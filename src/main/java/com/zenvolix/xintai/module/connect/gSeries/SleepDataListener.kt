/*
 * Accumulates sleep records into a caller-supplied list and resumes the continuation with that
 * same list when the device reports that reading is complete.
 */
package com.zenvolix.xintai.module.connect.gSeries

import app.model.SleepData
import com.evmero.protocol.listener.data.ISleepDataListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.util4.AppLogger

class SleepDataListener(
    private val list: ArrayList<SleepData>,
    private val continuation: Continuation<List<SleepData>>
) : ISleepDataListener {
    override fun onSleepDataChange(day: String?, data: SleepData?) {
        // Null records are skipped and the day argument is ignored, so records from several days
        // end up in one list.
        data?.let { list.add(it) }
        AppLogger.logInfo(
            this@SleepDataListener.javaClass.simpleName,
            "读取睡眠时长数据，已读取${list.size}条"
        )
    }

    override fun onSleepProgress(progress: Float) {

    }

    override fun onSleepProgressDetail(day: String?, packageNumber: Int) {

    }

    override fun onReadSleepComplete() {
        continuation.resume(list)
    }
}
