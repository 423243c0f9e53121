package com.zenvolix.xintai.entity

/**
 * reporttime is held as a Long, and casts holds the forecast entries as given.
 */
data class GdForecasts(

    val city: String,           //城市名称
    val adcode: String,         //城市编码
    val province: String,       //省份
    val reporttime: Long,      //发布时间
    val casts: List<GdCast>   //预报数据列表
)
