/*
 * Pairs one rri_time value with an ordered list of RRIItem entries.
 */
package com.zenvolix.xintai.entity

data class RRI(
    val rri_time:Long,
    val rri_list:List<RRIItem>
)
