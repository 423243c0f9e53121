/*
 * Mutable sample record holding a type code, integer value, start time, duration and intensity.
 */
package com.zenvolix.xintai.entity

 data class DataPoint(
    var data_point_duration: Int,
    var data_point_intentsive: Int,
    var data_point_start_time: Long,
    var data_point_type: Int,
    var data_point_value: Int
)
