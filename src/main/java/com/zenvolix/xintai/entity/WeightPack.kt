/*
 * Groups one uid's weight items and summary for a date; either may be null.
 */
package com.zenvolix.xintai.entity

data class WeightPack(
    val uid:String,
    val date:String,
    val valueList:List<WeightItem>?,
    val summary: WeightSummary?
)
