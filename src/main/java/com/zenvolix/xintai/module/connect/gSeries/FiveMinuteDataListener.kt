/*
 * Collects five-minute origin records into a caller-supplied list and resumes the continuation
 * with that list when reading completes; the HRV, half-hour, SpO2 and progress callbacks do
 * nothing.
 */
package com.zenvolix.xintai.module.connect.gSeries

import app.model.HrvData
import app.model.OriginData3
import app.model.OriginHalfHourData
import app.model.BrilevioOriginData
import com.evmero.protocol.listener.data.IOriginData3Listener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import app.util4.AppLogger

class FiveMinuteDataListener(
    val list: ArrayList<OriginData3>,
    val completed: Ref.BooleanRef,
    val continuation: Continuation<List<OriginData3>>,
) : IOriginData3Listener {
    override fun onOriginFiveMinuteListDataChange(data: MutableList<OriginData3>?) {
        // A null batch adds nothing but is still logged with the running total.
        data?.let { list.addAll(it) }
        AppLogger.logInfo(
            this@FiveMinuteDataListener.javaClass.simpleName,
            "读取5分钟数据，已读取${list.size}条"
        )
    }

    override fun onOriginHRVOriginListDataChange(hrvData: MutableList<HrvData>?) {

    }

    override fun onOriginHalfHourDataChange(originHalfHourData: OriginHalfHourData?) {

    }

    override fun onOriginSpo2OriginListDataChange(brilevioOriginData: MutableList<BrilevioOriginData>?) {

    }

    override fun onReadOriginProgress(progress: Float) {

    }

    override fun onReadOriginProgressDetail(day: Int, date: String?, allPackage: Int, currentPackage: Int) {

    }

    override fun onReadOriginComplete() {
        // The completed flag, shared with the caller through a BooleanRef, keeps the resume to at
        // most one even if completion is reported again, since resuming a continuation twice
        // throws.
        if (!completed.element) {
            continuation.resume(list)
            completed.element = true
        }
    }
}
