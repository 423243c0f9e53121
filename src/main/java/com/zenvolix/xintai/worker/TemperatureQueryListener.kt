/*
 * Turns one temperature reply from the wristband into hour-stamped measurements and returns them
 * through a coroutine continuation. The caller owns the list and the hour counter that this
 * listener fills.
 */
package com.zenvolix.xintai.worker

import com.lannozo.yak.sdk.bean.BaseCommandBean
import com.lannozo.yak.sdk.bean.TemperatureBean
import com.lannozo.yak.sdk.listener.DeviceQueryListener
import com.zenvolix.xintai.entity.MeasureData
import com.zenvolix.xintai.tools.parseDateMillis
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

class TemperatureQueryListener(
    private val continuation: Continuation<List<MeasureData>>,
    private val list: MutableList<MeasureData>,
    private val ref: Ref.IntRef
) : DeviceQueryListener {
    /**
     * Resumes with the collected list after a single result batch (the reply's content, a TemperatureBean).
     */
    override fun onResult(bean: BaseCommandBean?) {
        (bean?.contentData as TemperatureBean).temperatureList.forEach { temperature ->
            if (temperature <= 0) return@forEach
            // Once the counter passes 24, the list is returned straight away. Because forEach is
            // inline, this return leaves onResult itself, not just this element.
            if (ref.element > 24) {
                continuation.resume(list)
                return
            }
            // 每个有效体温依次对应一个整点
            val time = if (ref.element < 10) "0${ref.element}" else "${ref.element}"
            list.add(MeasureData(recordTime = parseDateMillis("$time:00", "HH:mm"), value1 = temperature.toDouble()))
            ref.element++
        }
        continuation.resume(list)
    }

}
