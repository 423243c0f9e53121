/*
 * Holds a measurement upload of scale items, MAC, time and user ids, all nullable.
 */
package com.zenvolix.xintai.entity

data class MeasureRequestBody(
    val dateList: List<ScaleItemData>?,
    val forceSave: Int?,
    val mac: String?,
    val measureTime: String?,
    val uid: String?,
    val userDuid: String?
)
