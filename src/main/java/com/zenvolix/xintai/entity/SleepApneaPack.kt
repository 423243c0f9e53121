package com.zenvolix.xintai.entity

data class SleepApneaPack(
    //进一步标注哪个用户的数据
    val uid: String,
    //时间日期标注
    val date: String,

    //主要数据压缩包
    val valueList: List<SleepApnea>?
)
