package com.zenvolix.xintai.entity

/**
 * 获取到 多天的 平均的数据
 * 或者 某一天 最详细的数据详情
 */
class SleepDurationMultiDayPack(
    //进一步标注哪个用户的数据
    val uid: String,
    //时间日期标注
    val date: String,

    //睡眠时长统计列表
    val valueList: List<SleepDurationStatistics>?,
    val summary: SleepDurationStatistics?
)
