/*
 * Mutable data class of alarm settings; all-default fields allow a no-argument constructor.
 */
package com.zenvolix.xintai.entity

data class AtAlarm(
    var time: Int = 0,
    var enable: Int = 0,
    var repeatValue: String = ""
)
