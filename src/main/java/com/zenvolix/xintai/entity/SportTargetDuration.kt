/*
 * Pairs an achieved sport duration with its target duration, both integers.
 */
package com.zenvolix.xintai.entity

data class SportTargetDuration(val sportDuration: Int, val targetDuration: Int)
