package com.zenvolix.xintai.tools

import com.welvaria.za.R
import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatUtils {
    /** A yyyy-MM-dd date as month/day (mm_dd_date_format); other text is returned unchanged. */
    fun formatDate(date: String): String = runCatching {
        val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date)!!
        SimpleDateFormat(getStringRes(R.string.mm_dd_date_format), Locale.getDefault()).format(parsed)
    }.getOrDefault(date)
}
