/*
 * Draws a sleep timeline: a rounded bar split into coloured columns, one per character of a digit
 * string, with start and end clock labels under it, or a centred no-data message when there is
 * nothing to show. setSleepData stores the input, then builds the labels and the segment
 * rectangles from the current view size. onDraw only paints what those steps left in timeLabels
 * and segments. onSizeChanged replays setSleepData with the stored input, so geometry computed
 * before the view had a size is rebuilt. The shared textBounds holds the label text height that
 * sets where the bar ends and the labels begin.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import kotlin.jvm.JvmOverloads
import kotlin.math.max
import toast.dpFloatToPx
import toast.formatMillis
import toast.getThemeColor

class SleepBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * One run of equal digits: the digit and the column span it covers, in view pixels.
     */
    inner class SleepSegment(val type: Int, val rect: RectF)
    inner class TimeLabel(val text: String, val x: Float, val y: Float)

    private var viewHeight = 0f
    private var viewWidth = 0f

    /**
     * Label times, set only for non-empty input and read by buildTimeLabels.
     */
    private var startTime = 0L
    private var endTime = 0L

    private var sleepLength = 0

    /**
     * The last input times, kept even for empty input so onSizeChanged can replay setSleepData.
     */
    private var dataStartTime = 0L
    private var dataEndTime = 0L

    private val transparentColor = getColorCompat(R.color.transparent)
    private val label3Color = getColorCompat(R.color.label_3)
    private val label2Color = getColorCompat(R.color.label_2)
    private val label1Color = getColorCompat(R.color.label_1)

    private val textSize = dpFloatToPx(10f)

    /**
     * Segment paints use SRC_IN, so inside the layer made in drawSegments they show only where the
     * bar shape was already drawn.
     */
    private val transparentPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = transparentColor
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private val label3Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = label3Color
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private val label2Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = label2Color
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private val label1Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = label1Color
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private val labelTextPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        strokeWidth = dpFloatToPx(1f)
        textSize = this@SleepBar.textSize
        textAlign = Paint.Align.LEFT
        color = getThemeColor(context, R.attr.text_4)
    }

    private val themePaint = Paint().apply {
        isAntiAlias = true
        color = getColorCompat(R.color.theme)
        style = Paint.Style.FILL
        strokeWidth = 3f
        textSize = dpFloatToPx(14f)
        isFilterBitmap = true
        textAlign = Paint.Align.CENTER
    }

    /**
     * DST_OVER puts the outline behind what the layer already holds rather than over the segment
     * colours.
     */
    private val dividerPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = getThemeColor(context, R.attr.divider_1)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    }

    private val segments: MutableList<SleepSegment> = mutableListOf()
    private val timeLabels = mutableListOf<TimeLabel>()
    private var sleepLine = ""
    private val textBounds = Rect()

    private val yDrawAreaStart: Float
        get() {
            return 5f
        }

    /**
     * Leaves room for one line of label text plus 13 px. With a 60 px view and 10 px text height
     * it is 37, so the bar spans 5 to 37.
     */
    private val yDrawAreaEnd: Float
        get() {
            return viewHeight - (textBounds.bottom - textBounds.top) - 8f - 5f
        }

    /**
     * Each character counts as one minute: the end time is raised to at least startTime plus that
     * many minutes, so 90 characters with endTime equal to startTime give an end 5,400,000 ms
     * later.
     */
    fun setSleepData(
        sleepLine: String,
        startTime: Long = System.currentTimeMillis(),
        endTime: Long = System.currentTimeMillis()
    ) {
        sleepLength = sleepLine.length
        this.sleepLine = sleepLine
        dataStartTime = startTime
        dataEndTime = max(endTime, sleepLength * 60 * 1000 + startTime)
        // Empty input leaves timeLabels as they were; onDraw then shows the no-data text because
        // segments is empty.
        if (sleepLength == 0) {
            segments.clear()
            postInvalidate()
            return
        }

        this.startTime = startTime
        this.endTime = max(endTime, startTime + sleepLength * 60 * 1000)
        // buildTimeLabels must run first: it measures "00:00" into textBounds, which yDrawAreaEnd
        // reads when parseSegments sets the rect bottoms.
        buildTimeLabels()
        parseSegments(sleepLine)
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (segments.isEmpty()) {
            drawNoData(canvas)
        } else {
            drawTimeLabels(canvas)
            drawSegments(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Sizes come from the measure specs, not from the dimension super.onMeasure set.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        viewHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Segment widths and label positions depend on the view size, so they are rebuilt here;
        // dataEndTime was already raised, so replaying it gives the same end time.
        if (sleepLine.isNotEmpty()) {
            setSleepData(sleepLine, dataStartTime, dataEndTime)
        }
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * themePaint centres text horizontally, so x is the middle, and the baseline sits half the
     * text height below the middle. This rewrites textBounds, which buildTimeLabels measures again
     * before the bar is next laid out.
     */
    private fun drawNoData(canvas: Canvas) {
        // draw no data
        val text = getStringRes(R.string.no_data)
        themePaint.getTextBounds(
            text,
            0,
            text.length,
            textBounds
        )
        canvas.drawText(
            text,
            viewWidth / 2,
            viewHeight / 2 + textBounds.height() / 2,
            themePaint
        )
    }

    private fun drawSegments(canvas: Canvas) {
        // The layer lets SRC_IN clip segments to the rounded bar they overhang: segments run from
        // 2 px to width minus 2, the bar from 5 to width minus 5.
        canvas.saveLayer(0f, 0f, viewWidth, viewHeight, null)
        // A 32 px tall bar gets a corner radius of 6.4.
        val radius = (yDrawAreaEnd - yDrawAreaStart) / 5f
        canvas.drawRoundRect(
            5f,
            yDrawAreaStart,
            viewWidth - 5f,
            yDrawAreaEnd,
            radius,
            radius,
            themePaint
        )
        segments.forEach { canvas.drawRect(it.rect, paintForType(it.type)) }
        // The outline sits 2.5 px outside the bar with a radius 2 px larger.
        canvas.drawRoundRect(
            2.5f,
            yDrawAreaStart - 2.5f,
            viewWidth - 2.5f,
            yDrawAreaEnd + 2.5f,
            radius + 2,
            radius + 2,
            dividerPaint
        )
        canvas.restore()
    }

    /**
     * Reached only when segments is non-empty, which happens only after buildTimeLabels filled
     * timeLabels, so first and last exist.
     */
    private fun drawTimeLabels(canvas: Canvas) {
        val startLabel = timeLabels.first()
        val startText = startLabel.text
        val startTextBounds = Rect()

        val endLabel = timeLabels.last()
        val endText = endLabel.text
        val endTextBounds = Rect()

        labelTextPaint.getTextBounds(
            startText, 0, startText.length, startTextBounds
        )
        labelTextPaint.getTextBounds(
            endText, 0, endText.length, endTextBounds
        )

        // Text is left-aligned at each label's x and drawn 5 px below its stored y.
        canvas.drawText(
            startText, startLabel.x,
            startLabel.y + 5f,
            labelTextPaint
        )
        canvas.drawText(
            endText, endLabel.x,
            endLabel.y + 5f, labelTextPaint
        )
    }

    /**
     * Digit 2 and digits 4 to 9 fall to transparentPaint.
     */
    private fun paintForType(type: Int): Paint {
        return when (type) {
            0 -> label2Paint
            1 -> label1Paint
            3 -> label3Paint
            else -> transparentPaint
        }
    }

    private fun parseSegments(sleepLine: String) {
        // Taking 4 px off the width leaves 2 px margins; a 404 px view with 100 characters gives 4
        // px columns.
        val segmentWidth = (viewWidth - 4f) / sleepLine.length
        segments.clear()
        var currentSegment: SleepSegment? = null
        // A non-digit is skipped without ending the run, so in "0x0" with 4 px columns the second
        // 0 widens the rect from 2..6 to 2..14, covering the skipped column; a non-digit between
        // different digits leaves its column to the bar colour.
        sleepLine.forEachIndexed { index, c ->
            val type = c.digitToIntOrNull() ?: return@forEachIndexed
            // Runs of the same digit merge into one rect that widens to the current character's column.
            if (currentSegment == null || type != currentSegment!!.type) {
                currentSegment =
                    SleepSegment(type,
                        RectF().apply {
                            left = index * segmentWidth + 2f
                            right = left + segmentWidth
                            top = yDrawAreaStart
                            bottom = yDrawAreaEnd
                        })
                segments.add(currentSegment!!)
            } else {
                currentSegment?.rect?.right = (index + 1) * segmentWidth + 2f
            }
        }
    }

    /**
     * Labels are spaced over the width minus one "00:00" width, so with two labels the second ends
     * at the right edge. Times are spread evenly from startTime to endTime and formatted with the
     * pattern "HH:mm".
     */
    private fun buildTimeLabels() {
        timeLabels.clear()
        labelTextPaint.getTextBounds("00:00", 0, "00:00".length, textBounds)
        val textWidth = textBounds.width()
        val textHeight = textBounds.height()
        // The label baseline is one text height below the bar bottom.
        val textY = textHeight + yDrawAreaEnd
        val labelInterval = (viewWidth - textWidth) / (numberOfLabels - 1)
        val timeInterval = (endTime - startTime)
        for (i in 0 until numberOfLabels) {
            val label =
                TimeLabel(formatMillis(startTime + timeInterval * i, "HH:mm"), i * labelInterval, textY)
            timeLabels.add(label)
        }
    }

    private companion object {
        /**
         * Must be at least 2, since buildTimeLabels divides by this minus one.
         */
        const val numberOfLabels = 2
    }
}
