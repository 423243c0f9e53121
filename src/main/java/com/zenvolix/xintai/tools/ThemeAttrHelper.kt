package com.zenvolix.xintai.tools

import android.content.Context
import androidx.annotation.AttrRes

/** The chart helpers read theme colours through this name; it is app.util4.getThemeColor. */
object ThemeAttrHelper {
    fun getThemeColor(context: Context, @AttrRes attrId: Int): Int = app.util4.getThemeColor(context, attrId)
}
