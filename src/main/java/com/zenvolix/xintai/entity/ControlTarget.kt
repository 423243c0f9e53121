/*
 * A mutable record of a typed, named target at a recordTime, with optional data, unit, JSON and
 * two numbers.
 */
package com.zenvolix.xintai.entity

data class ControlTarget(
    var uid: String?,
    var recordTime: Long,
    var type: String,
    var name: String,
    var targetData: String?,
    var targetDataUnit: String?,
    var jsonData: String?,
    var value1: Double?,
    var value2: Double?
)
