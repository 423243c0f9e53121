/*
 * Holds two non-null integers, rri_value and rri_sqi, for each entry in RRI's list.
 */
package com.zenvolix.xintai.entity

data class RRIItem(
    val rri_value:Int,
    val rri_sqi:Int,
)
