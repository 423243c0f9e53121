/*
 * Summarizes a record list with counts of high, normal and low entries and the highest and lowest
 * ghb values with their statuses.
 */
package com.zenvolix.xintai.entity

import com.google.gson.annotations.SerializedName

data class GHbStatistics (
    @SerializedName("catedHemogVoList")
    val gHbList: MutableList<GHbHisItem>,
    val highQuantity: Int,
    val highestGhb: Double,
    val highestGhbStatus: Int,
    val lowQuantity: Int,
    val lowestGhb: Double,
    val lowestGhbStatus: Int,
    val normalQuantity: Int,
)
