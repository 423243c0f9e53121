/*
 * Replaces the library's bar drawing with rounded rectangles and draws stacked entries one part at
 * a time. For each visible set and entry it builds the stack in value space, turns each part's
 * corners into pixels through the chart and fills a rounded rectangle with the shared render
 * paint.
 */
package com.zenvolix.xintai.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Draws each bar (each part of a stacked bar) with rounded corners of the given radius in pixels;
 * 0 gives square bars.
 */
class CustomBarChartRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val radius: Float = Utils.convertDpToPixel(4f)
) : BarChartRenderer(chart, animator, viewPortHandler) {

    override fun drawData(c: Canvas) {
        // Turning values into pixels needs BarLineChartBase; with any other provider the stock bar
        // drawing runs instead.
        val chart = mChart as? BarLineChartBase<*> ?: return super.drawData(c)
        val data = mChart.barData ?: return
        // barWidth is in x units: 0.8 puts a bar at x = 2 between 1.6 and 2.4.
        val half = data.barWidth / 2f
        val phaseY = mAnimator.phaseY
        // Fill style paints each rectangle solid rather than as an outline.
        mRenderPaint.style = Paint.Style.FILL
        for (set in data.dataSets) {
            if (!set.isVisible) continue
            val dep = set.axisDependency
            for (i in 0 until set.entryCount) {
                val e = set.getEntryForIndex(i)
                // An entry without stack values is drawn as a stack with one part, its y.
                val parts = e.yVals ?: floatArrayOf(e.y)
                // Positive and negative parts pile up separately from 0: yVals [3, -2, 4] give 0
                // to 3, 0 to -2 and 3 to 7.
                var posBase = 0f
                var negBase = 0f
                parts.forEachIndexed { k, part ->
                    val v = part * phaseY
                    val from = if (v >= 0) posBase else negBase
                    val to = from + v
                    // The base for the next part of the same sign moves to where this part ends.
                    // Stacked parts are coloured by part index k, plain bars by entry index i.
                    if (v >= 0) posBase = to else negBase = to
                    mRenderPaint.color = if (e.yVals != null) set.getColor(k) else set.getColor(i)
                    // maxOf and minOf pick the upper and lower values, so the rectangle's top
                    // stays above its bottom for negative parts too.
                    val rect = RectF(
                        chart.getPixelForValues(e.x - half, 0f, dep).x.toFloat(),
                        chart.getPixelForValues(e.x, maxOf(from, to), dep).y.toFloat(),
                        chart.getPixelForValues(e.x + half, 0f, dep).x.toFloat(),
                        chart.getPixelForValues(e.x, minOf(from, to), dep).y.toFloat()
                    )
                    // Every part has all four corners rounded, so the joins inside a stack are
                    // rounded as well.
                    c.drawRoundRect(rect, radius, radius, mRenderPaint)
                }
            }
        }
    }
}
