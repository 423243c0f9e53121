/*
 * Holds an integer master switch alongside the list of JiAiAlarmClock entries.
 */
package com.zenvolix.xintai.entity

data class JiAiTotalAlarmClock(
    var masterSwitch: Int,
    var alarmClockList:List<JiAiAlarmClock>
)
