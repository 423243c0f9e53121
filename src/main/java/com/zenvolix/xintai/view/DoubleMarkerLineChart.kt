/*
 * Extends the chart's marker drawing to show two markers at once for paired blood-pressure series.
 * For each highlighted point, it finds the entry at the same index in the other data set and draws
 * the systolic and diastolic marker views at their own heights. It reads data sets 0 and 1 only,
 * and tells them apart by the label "systolic".
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.welvaria.za.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis

class DoubleMarkerLineChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LineChart(context, attrs, defStyle) {
    private val systolicMarker: ChartMarkerView =
        ChartMarkerView(context, R.layout.view_select_systolic_marker)
    private val diastolicMarker: ChartMarkerView =
        ChartMarkerView(context, R.layout.view_select_diastolic_marker)

    override fun drawMarkers(canvas: Canvas?) {
        if (mMarker == null || !isDrawMarkersEnabled || !valuesToHighlight()) return

        for (i in mIndicesToHighlight.indices) {
            val highlight = mIndicesToHighlight[i]
            val set = mData.getDataSetByIndex(highlight.dataSetIndex)
            val e = mData.getEntryForHighlight(mIndicesToHighlight[i])
            val entryIndex = set.getEntryIndex(e)
            // Skips entries the x animation has not reached yet: with 10 entries and a phaseX of
            // 0.5, indexes above 5 are skipped.
            if (e == null || entryIndex > set.entryCount * mAnimator.phaseX) continue
            val pos = getMarkerPosition(highlight)

            if (mViewPortHandler.isInBounds(pos[0], pos[1])) {
                // The configured marker is refreshed but not drawn; only the two marker fields
                // below are drawn.
                mMarker.refreshContent(e, highlight)
                // the entry at the same index in the other data set
                val otherEntry = mData.dataSets.let {
                    if (highlight.dataSetIndex == 0) {
                        it[1]
                    } else {
                        it[0]
                    }
                }
                val otherEntry1 = otherEntry.getEntryForIndex(entryIndex)

                // Pixel y of the paired entry, converted against the right axis.
                val diastolic = getPixelForValues(
                    otherEntry1.x,
                    otherEntry1.y,
                    YAxis.AxisDependency.RIGHT
                ).y

                // Whichever set was highlighted, the systolic marker goes to the point of the set
                // labeled "systolic" and the diastolic marker goes to the other one.
                systolicMarker.draw(canvas, pos[0], if (set.label == "systolic") pos[1] else diastolic.toFloat())
                diastolicMarker.draw(canvas, pos[0], if (set.label == "systolic") diastolic.toFloat() else pos[1])
            }
        }
    }

    companion object
}
