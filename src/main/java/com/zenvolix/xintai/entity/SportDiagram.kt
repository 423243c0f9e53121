/*
 * Holds nullable MPAndroidChart line data along with current value and time strings that can be
 * reassigned, plus fixed Int name, unit and type fields.
 */
package com.zenvolix.xintai.entity

import com.github.mikephil.charting.data.LineData as LineChartData

data class SportDiagram(
    val dataName: Int,
    val currentUnit: Int,
    var currentValue: String,
    var currentTime: String,
    var lineData: LineChartData?,
    val type: Int,
)
