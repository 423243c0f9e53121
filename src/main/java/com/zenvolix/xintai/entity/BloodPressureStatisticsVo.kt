/*
 * One display row: a resolved label, a whole-number value and an optional drawable icon.
 */
package com.zenvolix.xintai.entity

data class BloodPressureStatisticsVo(val title: String, val value: Int, val icon: Int?)
