package com.zenvolix.xintai.entity

/**
 * 睡眠呼吸暂停值
 */
data class SleepApnea(
    //记录的时间值，毫秒级
    val recordTime: Long,
    //呼吸暂停数的数值
    val value1: Double
)
