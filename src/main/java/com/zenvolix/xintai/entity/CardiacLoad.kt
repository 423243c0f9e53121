/*
 * Represents one cardiac load reading: a record time paired with one numeric value.
 */
package com.zenvolix.xintai.entity

data class CardiacLoad(
    val recordTime: Long,
    val value1: Double,
)
