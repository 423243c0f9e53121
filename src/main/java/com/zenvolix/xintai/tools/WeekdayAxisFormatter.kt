/*
 * Labels an x value with a weekday, truncating toward zero: 0 is Sunday and 6 is Saturday. The
 * VO2Max edge of -0.4 gives Sunday, and 7 or more gives an empty label.
 */
package com.zenvolix.xintai.tools

import com.welvaria.za.R
import com.github.mikephil.charting.formatter.ValueFormatter

class WeekdayAxisFormatter() : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = when (value.toInt()) {
        0 -> getStringRes(R.string.sun)
        1 -> getStringRes(R.string.mon)
        2 -> getStringRes(R.string.tue)
        3 -> getStringRes(R.string.wed)
        4 -> getStringRes(R.string.thu)
        5 -> getStringRes(R.string.fri)
        6 -> getStringRes(R.string.sat)
        else -> ""
    }
}
