/*
 * Holds a care switch flag with start and end time strings.
 */
package com.zenvolix.xintai.entity

data class AutoPushSetting(
    var careSwitch: Int,
    var careStartTime: String,
    var careEndTime: String
)
