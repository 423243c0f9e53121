package com.zenvolix.xintai.entity

/**
 * 按天获取的睡眠状态时长普通状态统计
 */
class SleepDurationDailyPack(
    //进一步标注哪个用户的数据
    val uid: String,
    //时间日期标注
    val date: String,

    //详细睡眠阶段列表
    val valueList: MutableList<BasicSleep>?,

    val summary:SleepDurationStatistics?
)
