/*
 * Wraps one record date string, with no parsing or validation.
 */
package com.zenvolix.xintai.entity

data class CalendarScheme(
    val recordDate: String
)
