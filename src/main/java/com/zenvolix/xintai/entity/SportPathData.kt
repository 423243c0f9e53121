/*
 * Holds one latitude/longitude point; recordTime defaults to the current epoch milliseconds at
 * construction.
 */
package com.zenvolix.xintai.entity

data class SportPathData(
    var lat: Double,
    var lon: Double,
    var recordTime: Long = System.currentTimeMillis()
)
