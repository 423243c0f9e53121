/*
 * Holds one alarm entry: id, switch, type, repeat, time text and content.
 */
package com.zenvolix.xintai.entity

data class WSeriesAlarm(
    val id: Int,
    val switch: Int,
    val type: Int,
    val repeat: Int,
    val timeStr: String,
    val content: String
)
