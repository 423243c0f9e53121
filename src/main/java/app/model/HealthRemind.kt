/*
 * Holds one health reminder setting: a fixed type, plus a start time, end time, interval and
 * on/off status that can be changed later.
 */
package app.model

import com.evmero.protocol.model.enums.HealthRemindType

data class HealthRemind(
    /** 健康提醒类型 */
    val remindType: HealthRemindType,
    /** 开始时间 */
    var startTime: TimeData,
    /** 结束时间 */
    var endTime: TimeData,
    /** 间隔时间 */
    var interval: Int,
    /** 开关状态 */
    var status: Boolean
) {
    override fun toString(): String = "HealthRemind(remindType=$remindType, startTime=$startTime, endTime=$endTime, interval=$interval, status=$status)"
}
