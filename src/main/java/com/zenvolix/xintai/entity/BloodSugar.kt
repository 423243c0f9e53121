/*
 * Holds one blood sugar reading and maps its time-period code to a label resource: 1 fasting, 2
 * postprandial, 3 before meal, and any other code random.
 */
package com.zenvolix.xintai.entity

import com.welvaria.za.R

data class BloodSugar(
    val ghb: Double,
    val gradeCode: String,
    val measureMode: Int,
    val recordTime: Long,
    val timePeriod: Int,
    val uid: String
) {
    fun getBsTypeStringRes(): Int{
        return when(timePeriod){
            1 -> R.string.fasting_bs
            2 -> R.string.postprandial_bs
            3 -> R.string.before_meal_bs
            else -> R.string.random_bs
        }
    }
}
