package com.zenvolix.xintai.view

import android.content.Context
import androidx.annotation.LayoutRes
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.utils.MPPointF

/**
 * The charts' marker: the given layout, drawn centred above the selected point.
 */
class ChartMarkerView(context: Context, @LayoutRes layoutRes: Int) : MarkerView(context, layoutRes) {
    override fun getOffset(): MPPointF = MPPointF(-(width / 2f), -height.toFloat())
}
