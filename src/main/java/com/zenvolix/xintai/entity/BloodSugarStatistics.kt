/*
 * Immutable record of high, low and normal reading counts, optional highest and lowest ghb values,
 * and a result string.
 */
package com.zenvolix.xintai.entity

data class BloodSugarStatistics(
	val highNum: Int,
	val lowNum: Int,
	val normalNum: Int,
	val maxGhb: Double?,
	val minGhb: Double?,
	val result: String
)
