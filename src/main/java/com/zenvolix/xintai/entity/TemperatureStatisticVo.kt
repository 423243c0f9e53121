/*
 * Pairs a display title with its value text, already formatted.
 */
package com.zenvolix.xintai.entity

data class TemperatureStatisticVo(val title: String, val value: String)
