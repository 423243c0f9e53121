/*
 * Pairs one frame timestamp, held as an Int, with its list of data points.
 */
package com.zenvolix.xintai.entity

data class HealthDataItem(
    var data_frame_time_stamp: Int,
    var data_point_list: List<DataPoint>,
)
