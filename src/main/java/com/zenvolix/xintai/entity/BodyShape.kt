/*
 * Immutable body-shape record where only shapePath may be null and bmi is held as a whole number.
 */
package com.zenvolix.xintai.entity

data class BodyShape(
		val age: Int,
		val bmi: Int,
		val sex: Int,
		val shapePath: String?,
		val uid: String
)
