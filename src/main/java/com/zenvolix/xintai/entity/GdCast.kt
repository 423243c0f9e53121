package com.zenvolix.xintai.entity

/**
 * Only date is numeric; every weather value, including temperatures, is kept as a string.
 */
data class GdCast(
    val date: Long,
    val week: String,           // 星期
    val dayweather: String,      //白天天气现象
    val nightweather: String,     //晚上天气现象
    val daytemp: String,        //白天温度
    val nighttemp: String,       //晚上温度
    val daywind: String,        //白天风向
    val nightwind: String,       //晚上风向
    val daypower: String,       //白天风力
    val nightpower: String      //晚上风力
)
