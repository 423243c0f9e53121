/*
 * Holds three pairs of boolean flags for step, sleep and heart rate; clearTag resets all six to
 * false.
 */
package com.zenvolix.xintai.entity

import kotlin.Pair

data class RingUpTag(
    var step: Pair<Boolean, Boolean> = Pair(false, false),
    var sleep: Pair<Boolean, Boolean> = Pair(false, false),
    var heartRate: Pair<Boolean, Boolean> = Pair(false, false)
) {

    fun clearTag() {
        step = Pair(false, false)
        sleep = Pair(false, false)
        heartRate = Pair(false, false)
    }

}
