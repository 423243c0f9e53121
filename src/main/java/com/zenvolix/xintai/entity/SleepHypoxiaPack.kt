/*
 * Groups sleep hypoxia samples under a uid and date; valueList may be null.
 */
package com.zenvolix.xintai.entity

data class SleepHypoxiaPack(
    val uid: String,
    val date: String,
    val valueList: List<SleepHypoxia>?
)
