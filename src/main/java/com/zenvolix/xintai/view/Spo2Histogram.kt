/*
 * Draws a 24-hour blood-oxygen histogram. setData spreads the records over hour slots 0–23 and
 * sets the warning threshold. onDraw paints a background pill for every hour, a colored value bar
 * scaled from 70 to 100, and a dashed warning line on the same scale. Bar height depends on text
 * bounds measured in drawTimeLabels, so onDraw has to call that method before drawBars and
 * drawWarnLine.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.welvaria.za.R
import com.zenvolix.xintai.entity.Brilevio
import com.zenvolix.xintai.tools.getColorCompat

import util.dpFloatToPx
import util.getHourOfDay
import util.getThemeColor

import java.util.Calendar

class Spo2Histogram @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Span of the value scale: 70 to 100 maps to zero through full bar height.
     */
    private val spo2Range = 30.0
    /**
     * Bars are inset from both block edges by barWidth * barRatio. With viewWidth 480, a block is
     * 20, barWidth is 12.4 and the pill is about 10.6 wide.
     */
    private val barRatio = 0.38f
    private val labelTextSize = 10f.dpFloatToPx()

    private val primaryBarColor = Color.parseColor("#FFCBDCF8") // 早晨前
    private val dimBarColor = Color.parseColor("#FFEBEDF2")
    private val goodBarColor = Color.parseColor("#FF4DBE85") // >= 95%
    private val lowBarColor = Color.parseColor("#FFF15223") // < 80%

    private val primaryBarPaint: Paint
    private val dimBarPaint: Paint
    private val goodPaint: Paint
    private val fairPaint: Paint
    private val warnPaint: Paint
    private val lowPaint: Paint
    private val labelPaint: Paint
    private val warnLinePaint: Paint

    private val records = mutableListOf<Brilevio>()
    private var spo2WarnValue = 0.0

    private val textBounds = Rect()
    private val barRect = RectF()

    private var viewWidth: Float = 0f
    private var viewHeight: Float = 0f

    private fun getBlockWidth(): Float {
        return (viewWidth) / 24f
    }

    private fun getBarWidth(): Float {
        return getBlockWidth() * (1 - barRatio)
    }

    /**
     * Relies on textBounds holding the "00:00" bounds from drawTimeLabels; before that runs, the
     * Rect is empty and bars take the full height.
     */
    private fun getBarHeight(): Float {
        return viewHeight - (textBounds.bottom - textBounds.top) * 2
    }

    /**
     * Entries must be sorted by hour with at most one per hour, because the cursor only advances
     * when an entry's hour matches the current slot. Entries at hours 1 and 3 fill slots 1 and 3,
     * and every other slot gets a zero-valued placeholder. An entry whose hour has already passed
     * is never consumed and blocks the ones after it. A warning value outside 0–100 falls back to
     * 95.
     */
    fun setData(valueList: List<Brilevio>, spo2WarnNum: Double) {
        records.clear()
        spo2WarnValue = if (spo2WarnNum in 0.0..100.0) spo2WarnNum else 95.0
        val calendar = Calendar.getInstance()
        var index = 0
        for (hourOfDay in 0..23) {
            if (index < valueList.size) {
                calendar.timeInMillis = valueList[index].recordTime
                if (calendar.getHourOfDay() == hourOfDay) {
                    records.add(valueList[index])
                    index++
                    continue
                }
            }
            records.add(Brilevio(0L, 0.0, 0.0, 0.0))
        }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTimeLabels(canvas)
        drawBars(canvas)
        drawWarnLine(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
    }

    fun drawBars(canvas: Canvas) {
        for (i in 0 until 24) {
            barRect.top = 0f
            barRect.bottom = getBarHeight()
            barRect.left = i * getBlockWidth() + getBarWidth() * barRatio
            barRect.right = (i + 1) * getBlockWidth() - getBarWidth() * barRatio
            val radius = (barRect.right - barRect.left) / 2
            // Hours 0–6 use the primary background color and the rest use the dim one.
            val paint = if (i <= 6) primaryBarPaint else dimBarPaint
            canvas.drawRoundRect(barRect, radius, radius, paint)

            // A value bar is drawn only when recordTime is nonzero and avgValue is at least 70.
            // Its height is proportional to (avgValue - 70) / 30, so a value of 85 fills half the
            // bar.
            if (i < records.size && records[i].recordTime != 0L && !(records[i].avgValue < 70)) {
                barRect.top = (getBarHeight() - ((getBarHeight()) * ((records[i].avgValue - 70).coerceAtLeast(0.0)) / spo2Range)).toFloat()
                barRect.bottom = getBarHeight()
                canvas.drawRoundRect(barRect, radius, radius, getBarPaint(records[i]))
            }
        }
    }

    /**
     * Thresholds are checked from the top down, so 92 gets fairPaint and 79 gets lowPaint.
     */
    fun getBarPaint(brilevio: Brilevio) = when {
        brilevio.avgValue >= 95 -> goodPaint
        brilevio.avgValue >= 90 -> fairPaint
        brilevio.avgValue >= 80 -> warnPaint
        else -> lowPaint
    }

    fun drawTimeLabels(canvas: Canvas) {
        labelPaint.getTextBounds("00:00", 0, 5, textBounds)
        val h = textBounds.height()
        val w = textBounds.width()

        canvas.drawText(context.getString(R.string.night_start_point), 0f, viewHeight - h / 2, labelPaint)
        // The right label is offset by the width of "00:00", not of its own text, plus the same
        // inset as the bars.
        canvas.drawText(context.getString(R.string.day_end_point), viewWidth - w - getBarWidth() * barRatio, viewHeight - h / 2, labelPaint)
    }

    fun drawWarnLine(canvas: Canvas) {
        // Uses the same scale as the bars: the default 95 puts the line one sixth of the bar
        // height from the top, and any value of 70 or below puts it at the bar bottom.
        val y = ((getBarHeight()) - (((getBarHeight()) * ((spo2WarnValue - 70).coerceAtLeast(0.0))) / spo2Range)).toFloat()
        canvas.drawLine(0f, y, viewWidth, y, warnLinePaint)
    }

    init {
        primaryBarPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = primaryBarColor
        }

        dimBarPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = dimBarColor
        }

        goodPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = goodBarColor
        }

        fairPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = getColorCompat(R.color.label_4)
        }

        warnPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = getColorCompat(R.color.label_warning)
        }

        lowPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = lowBarColor
        }

        labelPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = 1f.dpFloatToPx()
            textSize = labelTextSize
            textAlign = Paint.Align.LEFT
            color = getContext().getThemeColor(R.attr.text_4)
        }

        warnLinePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = 1f
            color = getContext().getThemeColor(R.attr.text_4)
            pathEffect = DashPathEffect(floatArrayOf(2f.dpFloatToPx(), 2f.dpFloatToPx()), 0f)
        }
    }

}
