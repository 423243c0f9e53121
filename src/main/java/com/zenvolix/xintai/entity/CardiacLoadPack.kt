/*
 * Groups a uid and a date string with a nullable list of CardiacLoad readings.
 */
package com.zenvolix.xintai.entity

data class CardiacLoadPack(
    val uid: String,
    val date: String,
    val valueList: List<CardiacLoad>?,
)
