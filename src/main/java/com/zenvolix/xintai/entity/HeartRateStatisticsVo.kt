/*
 * One display row: a title, formatted value text and unit text.
 */
package com.zenvolix.xintai.entity

data class HeartRateStatisticsVo(var title: String, var value: String, var unit: String)
