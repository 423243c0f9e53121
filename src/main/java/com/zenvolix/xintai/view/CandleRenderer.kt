/*
 * Replaces the library's candle drawing with one filled, rounded rectangle per entry, running from
 * the lowest to the highest of the entry's low, open, close and high values. drawData walks the
 * visible candle sets, picks a colour from comparing close with open, turns the candle's corners
 * into pixels through the chart and draws with the shared render paint. No shadow line or separate
 * open/close body is drawn.
 */
package com.zenvolix.xintai.view

import android.graphics.Canvas
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider
import com.github.mikephil.charting.renderer.CandleStickChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Draws each candle as a capsule from its low to its high value (the charts use candles for
 * daily ranges), in the set's increasing, decreasing or neutral colour.
 */
class CandleRenderer(
    chart: CandleDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : CandleStickChartRenderer(chart, animator, viewPortHandler) {

    override fun drawData(c: Canvas) {
        // Turning values into pixels needs BarLineChartBase; with any other provider the stock
        // candle drawing runs instead.
        val chart = mChart as? BarLineChartBase<*> ?: return super.drawData(c)
        val data = mChart.candleData ?: return
        for (set in data.dataSets) {
            // Only CandleDataSet instances are drawn; other set types are passed over.
            if (!set.isVisible || set !is CandleDataSet) continue
            val dep = set.axisDependency
            // Half the candle width in x units: a barSpace of 0.1 gives 0.4, so a candle at x = 3
            // spans 2.6 to 3.4.
            val half = 0.5f - set.barSpace
            for (i in 0 until set.entryCount) {
                val e = set.getEntryForIndex(i)
                val color = when {
                    // A colour left at COLOR_SKIP falls through to the set's colour for that
                    // index.
                    e.close > e.open && set.increasingColor != CandleDataSet.COLOR_SKIP -> set.increasingColor
                    e.close < e.open && set.decreasingColor != CandleDataSet.COLOR_SKIP -> set.decreasingColor
                    e.close == e.open && set.neutralColor != CandleDataSet.COLOR_SKIP -> set.neutralColor
                    else -> set.getColor(i)
                }
                // The y values are scaled by phaseY, so candles grow from 0 while the chart
                // animates. maxOf gives the top edge and minOf the bottom edge.
                val rect = RectF(
                    chart.getPixelForValues(e.x - half, 0f, dep).x.toFloat(),
                    chart.getPixelForValues(e.x, maxOf(e.high, e.open, e.close) * mAnimator.phaseY, dep).y.toFloat(),
                    chart.getPixelForValues(e.x + half, 0f, dep).x.toFloat(),
                    chart.getPixelForValues(e.x, minOf(e.low, e.open, e.close) * mAnimator.phaseY, dep).y.toFloat()
                )
                // A corner radius of half the width rounds each end across the candle's full
                // width.
                val r = rect.width() / 2f
                mRenderPaint.color = color
                c.drawRoundRect(rect, r, r, mRenderPaint)
            }
        }
    }
}
