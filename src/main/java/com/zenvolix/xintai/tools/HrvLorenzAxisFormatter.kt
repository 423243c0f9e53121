/*
 * Formats axis ticks: a value of exactly 1000 shows the hrv_lorenz_x_axis_mean string, and any
 * other value shows its truncated integer.
 */
package com.zenvolix.xintai.tools

import com.welvaria.za.R
import com.github.mikephil.charting.formatter.ValueFormatter

// HRV Lorenz 图表 X 轴格式化
class HrvLorenzAxisFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return if (value == 1000f) getStringRes(R.string.hrv_lorenz_x_axis_mean) else value.toInt().toString()
    }

}
