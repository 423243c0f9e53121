/*
 * Immutable summary of optional blood sugar readings by kind, their goal strings, a nullable
 * reading list, the last time and an optional result.
 */
package com.zenvolix.xintai.entity

data class BloodSugarSummary(
		val afterBs: BloodSugar?,
		val afterGoal: String?,
		val fastBs: BloodSugar?,
		val fastGoal: String?,
		val frontBs: BloodSugar?,
		val last30BloodSugars: List<BloodSugar>?,
		val lastTime: Long,
		val randomBs: BloodSugar?,
		val result: String?
)
