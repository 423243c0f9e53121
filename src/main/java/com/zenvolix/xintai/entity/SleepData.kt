package com.zenvolix.xintai.entity

/**
 * 睡眠数据
 */
data class SleepData(
    //errCode
    var errCode: Int,
    //errCode数组
    var errCodeArr: MutableList<ErrCodeArr>?,
    //statusInDay
    var statusInDayArr: MutableList<StatusInDayArr>?,
    //statusInMinute
    var statusInMinuteArr:MutableList<StatusInMinuteArr>?
)
