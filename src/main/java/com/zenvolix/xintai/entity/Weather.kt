/*
 * Describes one weather condition by numeric id, main category, description text and icon code.
 */
package com.zenvolix.xintai.entity

data class Weather(

    /**
     * 天气id
     */
    val id: Int,

    /**
     * 天气
     */
    val main: String,

    /**
     * 描述
     */
    val description: String,

    /**
     * 图标
     */
    val icon: String
)
