/*
 * Draws a 24-hour blood-pressure chart. It shows one rounded track per hour, a filled bar from the
 * hour's average diastolic to average systolic value, two dashed threshold lines, and start and
 * end labels under the chart. setData buckets readings by hour and averages each bucket into a
 * 24-entry list, with empty hours getting a zero-time placeholder. It also clamps the two
 * thresholds and requests a redraw. Values map linearly onto the bar area, from 40 at the bottom
 * to 180 at the top. onDraw must draw the labels first, because that measures the label text into
 * textBounds, which getBarHeight uses to reserve room at the bottom.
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
import util.dpFloatToPx
import util.formatMillis
import util.getThemeColor
import com.welvaria.za.R
import com.zenvolix.xintai.entity.BloodPressure

class BloodPressureHistogram @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {

    /**
     * Bottom of the value scale. Together with valueRange, the bar area covers values 40 to 180,
     * and drawBars clips values outside that range.
     */
    private val minValue = 40.0

    private val valueRange = 140.0

    /**
     * Set only by setData. Until then both thresholds are 0 and the warning lines are not drawn.
     */
    private var maxWarn = 0.0

    private var minWarn = 0.0

    private var viewWidth = 0f

    private var viewHeight = 0f

    private val textSize = dpFloatToPx(10f)

    private val barRect = RectF()

    /**
     * Used both for the bar width (block width times 0.62) and for the inset on each side of a bar
     * (bar width times 0.38).
     */
    private val barGapRatio = 0.38f

    private val lightBlueColor = Color.parseColor("#FFCBDCF8")

    private val grayColor = Color.parseColor("#FFEBEDF2")

    private val normalColor = Color.parseColor("#FF4DBE85")

    private val highColor = Color.parseColor("#FFF15223")

    /**
     * Empty until setData, which always fills it with exactly 24 entries indexed by hour 0 to 23.
     */
    private val hourlyRecords = mutableListOf<BloodPressure>()

    private val textBounds = Rect()

    private val lightBluePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = lightBlueColor
    }

    private val grayPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = grayColor
    }

    private val normalPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = normalColor
    }

    private val highPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = highColor
    }

    private val textPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        strokeWidth = dpFloatToPx(1f)
        textSize = this@BloodPressureHistogram.textSize
        textAlign = Paint.Align.LEFT
        color = getThemeColor(context, R.attr.text_4)
    }

    private val gridPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        strokeWidth = 1f
        color = getThemeColor(context, R.attr.text_4)
        pathEffect = DashPathEffect(
            floatArrayOf(dpFloatToPx(2f), dpFloatToPx(2f)), 0f
        )
    }

    private fun getBarWidth(): Float {
        return getBlockWidth() * (1f - barGapRatio)
    }

    private fun getBlockWidth(): Float {
        return viewWidth / 24f
    }

    /**
     * Bar area height is the view height minus twice the measured label height. Until drawLabels
     * first fills textBounds the rect is empty, so this returns the full view height.
     */
    private fun getBarHeight(): Float {
        return viewHeight - (textBounds.bottom - textBounds.top) * 2
    }

    private fun drawBars(canvas: Canvas) {
        var next = 0
        do {
            barRect.apply {
                top = 0f
                bottom = getBarHeight()
                // Example at 480px width: the block is 20, the bar width 12.4 and the inset 4.712,
                // so hour 0 spans 4.712 to 15.288.
                left = next * getBlockWidth() + getBarWidth() * barGapRatio
                right = (next + 1) * getBlockWidth() - getBarWidth() * barGapRatio
            }
            val radius = (barRect.right - barRect.left) / 2
            // The track colour splits hours 0 to 6 (light blue paint) from hours 7 to 23 (gray
            // paint).
            if (next > 6) {
                canvas.drawRoundRect(barRect, radius, radius, grayPaint)
            } else {
                canvas.drawRoundRect(barRect, radius, radius, lightBluePaint)
            }
            // Only entries with a positive recordTime get a value bar. Placeholders are skipped,
            // and so is every hour before setData, through the 0 default.
            if ((hourlyRecords.getOrNull(next)?.recordTime ?: 0L) > 0L) {
                barRect.apply {
                    // Systolic sets the top and diastolic the bottom, using y = h - h * (v - 40) /
                    // 140. With h = 280, a value of 120 gives 280 - 160 = 120.
                    top =
                        (getBarHeight() - getBarHeight() * (hourlyRecords[next].avgSbp - minValue) / valueRange).toFloat()
                    bottom =
                        (getBarHeight() - getBarHeight() * (hourlyRecords[next].avgDbp - minValue) / valueRange).toFloat()
                }
                // Clamped to the bar area, so values above 180 or below 40 stop at its edges.
                if (barRect.top < 0) {
                    barRect.top = 0f
                }
                if (barRect.bottom > getBarHeight()) {
                    barRect.bottom = getBarHeight()
                }
                canvas.drawRoundRect(barRect, radius, radius, choosePaint(hourlyRecords[next]))
            }
            next++
        } while (next < 24)
    }

    private fun choosePaint(bar: BloodPressure): Paint {
        // An hour is flagged when its systolic average is above the upper threshold or its
        // diastolic average is below the lower one. Values equal to a threshold count as normal.
        return if (bar.avgSbp > maxWarn || bar.avgDbp < minWarn) {
            highPaint
        } else {
            normalPaint
        }
    }

    private fun drawLabels(canvas: Canvas) {
        // Measures "00:00" as the reference label size. The result also drives getBarHeight for
        // the rest of this draw.
        textPaint.getTextBounds("00:00", 0, 5, textBounds)
        val lowerY = textBounds.height()
        val rightRight = textBounds.width()

        // The baseline is half a label height above the bottom. lowerY is an Int, so the halving
        // is integer division.
        canvas.drawText(
            context.getString(R.string.night_start_point),
            0f,
            viewHeight - lowerY / 2,
            textPaint
        )

        // The right label is placed as if it were as wide as "00:00", ending one bar inset before
        // the right edge.
        canvas.drawText(
            context.getString(R.string.day_end_point),
            viewWidth - rightRight - getBarWidth() * barGapRatio,
            viewHeight - lowerY / 2,
            textPaint
        )
    }

    private fun drawWarningLines(canvas: Canvas) {
        // Uses the same scale as the bars, so the lines match bar values.
        val maxWarnY =
            (getBarHeight() - getBarHeight() * (maxWarn - minValue) / valueRange).toFloat()
        val minWarnY =
            (getBarHeight() - getBarHeight() * (minWarn - minValue) / valueRange).toFloat()
        canvas.drawLine(0f, maxWarnY, viewWidth, maxWarnY, gridPaint)
        canvas.drawLine(0f, minWarnY, viewWidth, minWarnY, gridPaint)
    }

    fun setData(valueList: List<BloodPressure>, maxWarnBP: Double, minWarnBP: Double) {
        this.hourlyRecords.clear()
        // Thresholds outside 40 to 180 are replaced with 140 and 60 respectively, so both lines
        // always fall within the bar area.
        this.maxWarn =
            if (maxWarnBP <= minValue + valueRange && maxWarnBP >= minValue) maxWarnBP else 140.0
        this.minWarn =
            if (minWarnBP <= minValue + valueRange && minWarnBP >= minValue) minWarnBP else 60.0
        // One shared placeholder with recordTime 0, which drawBars treats as no data.
        val noData = BloodPressure(0, 0.0, 0.0)
        // Average the readings per hour of day; hours without readings get an empty placeholder
        val dividedRecords = valueList.groupBy {
            // Buckets readings by the hour formatMillis yields for the pattern "HH", parsed to an
            // Int. Keys outside 0 to 23 are never read by the loop below.
            formatMillis(it.recordTime, "HH").toInt()
        }
        for (hour in 0 until 24) {
            val hourRecords = dividedRecords[hour]
            if (hourRecords == null) {
                this.hourlyRecords.add(noData)
                continue
            }
            val size = hourRecords.size
            // Plain means: readings of 120/80 and 130/90 in one hour give 125/85. recordTime comes
            // from the first reading of the hour.
            this.hourlyRecords.add(
                BloodPressure(
                    recordTime = hourRecords.first().recordTime,
                    avgDbp = hourRecords.sumOf { it.avgDbp } / size,
                    avgSbp = hourRecords.sumOf { it.avgSbp } / size
                )
            )
        }
        this.postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLabels(canvas)
        drawBars(canvas)
        // hourlyRecords is non-empty only after setData, so the threshold lines appear once data
        // has been set.
        if (hourlyRecords.isNotEmpty()) {
            drawWarningLines(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the spec sizes for drawing. The measured size itself is whatever super.onMeasure
        // decided.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        viewHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
    }


}
