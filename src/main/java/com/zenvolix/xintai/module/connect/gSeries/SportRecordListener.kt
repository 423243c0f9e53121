/*
 * Rebuilds sport records from a head-then-items stream. A head callback is parked in the shared
 * heads ref, and the following items callback combines it with mac and recordType through
 * SingleSportRecordData.fromOriginalData. Completion resumes the continuation with the collected
 * list.
 */
package com.zenvolix.xintai.module.connect.gSeries

import app.model.ReadingItem
import app.model.SportModelOriginHeadData
import com.zenvolix.xintai.entity.SingleSportRecordData
import com.evmero.protocol.listener.data.ISportModelOriginListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import app.util4.AppLogger

class SportRecordListener(
    private val heads: Ref.ObjectRef<SportModelOriginHeadData?>,
    private val mac: String,
    private val recordType: String,
    private val list: ArrayList<SingleSportRecordData>,
    private val continuation: Continuation<List<SingleSportRecordData>>
) : ISportModelOriginListener {
    override fun onHeadChangeListListener(headData: SportModelOriginHeadData?) {
        headData ?: return
        AppLogger.logInfo(this@SportRecordListener.javaClass.simpleName, headData.toString())
        heads.element = headData
    }

    override fun onItemChangeListListener(items: MutableList<ReadingItem>?) {
        items ?: return
        AppLogger.logInfo(this@SportRecordListener.javaClass.simpleName, items.toString())
        heads.element?.let { head ->
            val record = SingleSportRecordData.fromOriginalData(mac, head, items, recordType)
            record?.let { list.add(it) }
        }
        heads.element = null
    }

    override fun onReadOriginProgress(progress: Float) {

    }

    fun onReadOriginProgressDetail(day: Int, date: String?, allPackage: Int, currentPackage: Int) {

    }

    override fun onReadOriginComplete() {
        continuation.resume(list)
    }
}
