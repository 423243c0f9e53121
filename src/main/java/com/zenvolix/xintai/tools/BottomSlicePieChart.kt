package com.zenvolix.xintai.tools

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.PieChart

/**
 * The pie chart of the statistics card that shows one arc at the bottom; RagingChartUtils'
 * applyBottomSliceStyle gives it its angles and slice.
 */
class BottomSlicePieChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : PieChart(context, attrs, defStyle)
