package com.zenvolix.xintai.entity

import com.google.gson.annotations.SerializedName

/**
 * 实时的降水预测
 */
data class MinutelyWeather(
        /**
         * 时间
         */
        @SerializedName("dt")
        val dateTime: Long,
        /**
         * 降水
         */
        val precipitation: Double
)
