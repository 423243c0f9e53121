/*
 * Distinct integer codes 1 to 8 naming measurement kinds, inlined as compile-time constants.
 */
package com.zenvolix.xintai.entity

object DataPointType {
    const val STEP_COUNT = 1
    const val CALORIES = 2
    const val DISTANCE = 3
    const val DURATION = 4
    const val ALTITUDE = 5
    const val RESTING_HEART_RATE = 6

    const val EXERCISE_HEART_RATE = 7
    const val SPO2 = 8
}
