/*
 * Derives grade counts, percentages and display text only from the optional summary, never from
 * valueList, and a missing summary or field reads as zero or an empty string.
 */
package com.zenvolix.xintai.entity

import app.ralsarel.StressRanges

data class Stress(
    val uid: String,
    val date: String,
    val valueList: List<StressItem>,
    val summary: RalsaRel?
) {

        /**
         * This sum is the denominator for the four percentages, with each null grade counted as
         * zero.
         */
        private val allCount: Int
            get() = (summary?.grade1 ?: 0) + (summary?.grade2 ?: 0) + (summary?.grade3 ?: 0) + (summary?.grade4 ?: 0)
        val relaxCount: Int
            get() = summary?.grade1 ?: 0
        val normalCount: Int
            get() = summary?.grade2 ?: 0
        val middleCount: Int
            get() = summary?.grade3 ?: 0
        val highCount: Int
            get() = summary?.grade4 ?: 0
        /**
         * A zero count returns 0.0 first, which also covers allCount being 0; counts 3, 1, 0 and 0
         * give 75.0.
         */
        val relaxPer: Double
            get() = if (relaxCount == 0) 0.0 else relaxCount.toDouble() / allCount * 100
        val normalPer: Double
            get() = if (normalCount == 0) 0.0 else normalCount.toDouble() / allCount * 100
        val middlePer: Double
            get() = if (middleCount == 0) 0.0 else middleCount.toDouble() / allCount * 100
        val highPer: Double
            get() = if (highCount == 0) 0.0 else highCount.toDouble() / allCount * 100
        /**
         * Maps the average score to a range index, then maps that index to level text.
         */
        val avgStr: String
            get() = if (summary?.avgScore == null) "" else StressRanges.levelText(
                StressRanges.rangeIndex(
                    summary.avgScore
                )
            )
        val minMaxStr: String
            get() = "${summary?.minScore ?: ""} ~ ${summary?.maxScore ?: ""}"
    }
