/*
 * Formats an x value as epoch milliseconds, using the date pattern held in a string resource.
 */
package com.zenvolix.xintai.tools

import app.util4.formatMillis
import com.welvaria.za.R
import com.github.mikephil.charting.formatter.ValueFormatter

class MillisDateAxisFormatter() : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return formatMillis(value.toLong(), getStringRes(R.string.mm_dd_date_format))
    }
}
