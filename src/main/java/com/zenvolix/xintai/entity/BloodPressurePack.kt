/*
 * Groups one user's readings and their summary for one date; either may be null.
 */
package com.zenvolix.xintai.entity

data class BloodPressurePack(val uid: String, val date: String, val valueList: List<BloodPressure>?, val summary: BloodPressureStatistics?)
