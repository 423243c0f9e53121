/*
 * Total count plus a nullable map from string keys to integer counts.
 */
package com.zenvolix.xintai.entity

data class HeartEcgStatistic(
    val totalCount: Int, val resultMap: HashMap<String, Int>?
)
