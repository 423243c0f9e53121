/*
 * Groups a list of VO2MaxItem readings under one uid and date string.
 */
package com.zenvolix.xintai.entity

data class VO2MaxPack(
    val uid: String,
    val date: String,
    val valueList: List<VO2MaxItem>
)
