/*
 * Holds one status span: its start and end times and a status string.
 */
package com.zenvolix.xintai.entity

/**
 * No defaults, so all three fields must be given.
 */
data class StatusInMinuteArr(
    var endTime: Long,
    var startTime: Long,
    var status: String
)
