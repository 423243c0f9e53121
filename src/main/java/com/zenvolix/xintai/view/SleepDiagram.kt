/*
 * Renders a sleep-stage chart from a string holding one digit per sample. setSleepData stores the
 * string and the times, and buildSegments turns runs of equal digits into rectangles placed
 * between one eighth and seven eighths of the view height. onDraw then replays those rectangles
 * over a dashed grid, with a legend and date labels. Rects and time labels depend on the measured
 * size, so onMeasure rebuilds them from lastSleepLine. Each stage paint gets a vertical gradient
 * shader in buildSegments, and the legend circles use the same paints.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.welvaria.za.R
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes

import util.dpFloatToPx
import util.formatMillis
import util.getThemeColor

/**
 * 睡眠图表
 */
class SleepDiagram @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Given to formatMillis for the labels; time labels are only built when both this and endTime
     * are nonzero.
     */
    private var startTime = 0L
    private var endTime = 0L
    private var viewWidth = 0f
    private var viewHeight = 0f
    /**
     * Equals the string length; buildTimeLabels picks the number of time labels from it.
     */
    private var sampleCount = 0 // 采样个数
    /**
     * Index 0 is the gradient color at a segment's top and index 1 the color at its bottom; index
     * 1 is also the paint's plain color.
     */
    private val deepColors = intArrayOf(Color.parseColor("#FFD100FA"), Color.parseColor("#FF8900F4"))
    private val lowColors = intArrayOf(Color.parseColor("#FFFF5BB3"), Color.parseColor("#FFF200BC"))
    private val remColors = intArrayOf(Color.parseColor("#FFFFA27D"), Color.parseColor("#FFFF6E6E"))
    private val awakeColors = intArrayOf(Color.parseColor("#FFFAE400"), Color.parseColor("#FFF4C400"))
    private val segmentRadius = 3f.dpFloatToPx()
    private val segments = mutableListOf<SleepSegment>()
    private var enabled = true
    /**
     * Kept so onMeasure can rebuild segments and labels at the new size.
     */
    private var lastSleepLine = ""

    private val timeLabels = arrayListOf<TimeLabel>()

    private val deepLabel = getStringRes(R.string.sleep_deep_duration)
    private val lowLabel = getStringRes(R.string.sleep_low_duration)
    private val remLabel = getStringRes(R.string.sleep_rem_duration)
    private val awakeLabel = getStringRes(R.string.sleep_awake_duration)

    private val noDataPaint: Paint

    private val deepPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = deepColors[1]
    }

    private val lowPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = lowColors[1]
    }

    private val remPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = remColors[1]
    }

    private val awakePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = awakeColors[1]
    }

    private val gridPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        strokeWidth = 1f
        color = getContext().getThemeColor(R.attr.text_4)
        pathEffect = DashPathEffect(floatArrayOf(2f.dpFloatToPx(), 2f.dpFloatToPx()), 0f)
    }

    private val labelPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        strokeWidth = 1f.dpFloatToPx()
        textSize = 12f.dpFloatToPx()
        textAlign = Paint.Align.LEFT
        color = getContext().getThemeColor(R.attr.text_4)
    }

    private val legendPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        strokeWidth = 1f
        textSize = 12f.dpFloatToPx()
        textAlign = Paint.Align.LEFT
        color = context.getThemeColor(R.attr.text_1)
    }

    private val textBounds = Rect()

    /**
     * An empty string clears segments but leaves the times and timeLabels as they were, and onDraw
     * then shows only the no-data text. When either time is 0, timeLabels keeps whatever an
     * earlier build left.
     */
    fun setSleepData(sleepLine: String, startTime: Long = 0, endTime: Long = 0) {
        lastSleepLine = sleepLine
        if(sleepLine.isEmpty()) {
            segments.clear()
            postInvalidate()
            return
        }

        this.startTime = startTime
        this.sampleCount = sleepLine.length
        this.endTime = endTime
        if(startTime != 0L && endTime != 0L) {
            buildTimeLabels()
        }
        // Segment rects are built here from the width and height measured so far, and rebuilt in
        // onMeasure. onDraw only replays the stored rects.
        buildSegments(sleepLine)
        postInvalidate()
    }

    /**
     * Segments are drawn last so they cover the grid lines.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(segments.isEmpty()) {
            drawNoData(canvas)
        } else {
            drawGrid(canvas)
            drawTimeLabels(canvas)
            drawLegend(canvas)
            drawSegments(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        if (lastSleepLine.isNotEmpty()) {
            if (startTime != 0L && endTime != 0L) buildTimeLabels()
            buildSegments(lastSleepLine)
        }
    }

    /**
     * Types 0–3 map to the low, deep, awake and REM paints, and any other digit is skipped. Every
     * segment of one type shares the same top and bottom, so the gradient left on that type's
     * paint fits all of its segments.
     */
    fun drawSegments(canvas: Canvas) {
        val radius = segmentRadius
        segments.forEach { segment ->
            val paint = when (segment.type) {
                0 -> lowPaint
                1 -> deepPaint
                2 -> awakePaint
                3 -> remPaint
                else -> null
            }
            paint?.let {
                canvas.drawRoundRect(segment.rect, radius, radius, it)
            }
        }
    }

    fun drawTimeLabels(canvas: Canvas) {
        timeLabels.forEach {
            canvas.drawText(it.text, it.x, it.y, labelPaint)
        }

        // The width of "00/00" right-aligns the end date. Dates sit one text height below the
        // HH:mm labels: with viewHeight 800 and h 30, the times are at 735 and the dates at 765.
        labelPaint.getTextBounds("00/00", 0, 5, textBounds)
        val w = textBounds.width()
        val h = textBounds.height()
        val y = getYDrawAreaEnd() + h * 2 + 5f
        canvas.drawText(startTime.formatMillis(pattern = "MM/dd"), 0f, y, labelPaint)
        canvas.drawText(endTime.formatMillis(pattern = "MM/dd"), viewWidth - w, y, labelPaint)
    }

    /**
     * Each of the four entries starts at a quarter of the width: a circle whose left edge is on
     * the quarter line, then the label captionRadius past the circle's right edge.
     */
    fun drawLegend(canvas: Canvas) {
        val captionRadius = 3f.dpFloatToPx()
        val markerRadius = 7f.dpFloatToPx()
        val markerToLabelSpace = 10f.dpFloatToPx()
        val labelHeightOffset = 12f.dpFloatToPx()

        val vGap = viewWidth / 4

        canvas.drawCircle(markerRadius, markerRadius + markerToLabelSpace, markerRadius, deepPaint)
        canvas.drawText(deepLabel, markerRadius * 2 + captionRadius, labelHeightOffset + markerToLabelSpace, legendPaint)

        canvas.drawCircle(vGap + markerRadius, markerRadius + markerToLabelSpace, markerRadius, lowPaint)
        canvas.drawText(lowLabel, vGap + markerRadius * 2 + captionRadius, labelHeightOffset + markerToLabelSpace, legendPaint)

        canvas.drawCircle(vGap * 2 + markerRadius, markerRadius + markerToLabelSpace, markerRadius, remPaint)
        canvas.drawText(remLabel, vGap * 2 + markerRadius * 2 + captionRadius, labelHeightOffset + markerToLabelSpace, legendPaint)

        canvas.drawCircle(vGap * 3 + markerRadius, markerRadius + markerToLabelSpace, markerRadius, awakePaint)
        canvas.drawText(awakeLabel, vGap * 3 + markerRadius * 2 + captionRadius, labelHeightOffset + markerToLabelSpace, legendPaint)
    }

    /**
     * Five lines split the drawing area into four equal bands. With viewHeight 800 the area runs
     * from 100 to 700, and the lines fall at 100, 250, 400, 550 and 700.
     */
    fun drawGrid(canvas: Canvas) {
        val vGap = (getYDrawAreaEnd() - getYDrawAreaStart()) / 4
        for (i in 0..4) {
            val y = i * vGap
            canvas.drawLine(0f, y + getYDrawAreaStart(), viewWidth, y + getYDrawAreaStart(), gridPaint)
        }
    }

    fun drawNoData(canvas: Canvas) {
        val noData = getStringRes(R.string.no_data)
        noDataPaint.getTextBounds(noData, 0, noData.length, textBounds)
        // The paint's CENTER alignment centers the text horizontally, and adding half the text
        // height to the baseline centers it vertically.
        canvas.drawText(noData, viewWidth / 2, viewHeight / 2 + textBounds.height() / 2, noDataPaint)
    }

    /**
     * Each character is one sample of width viewWidth / length, and consecutive equal digits merge
     * by stretching the run's right edge. The bands from top to bottom are awake (2), REM (3), low
     * (0) and deep (1). Non-digits add nothing but still advance index, so they leave a gap,
     * except when the next digit continues the run, which then stretches across it. Example: width
     * 400 and "0011" give itemWidth 100, a type 0 rect from 0 to 200 and a type 1 rect from 200 to
     * 400.
     */
    fun buildSegments(sleepLine: String) {
        val itemWidth = viewWidth / sleepLine.length
        val itemHeight = (getYDrawAreaEnd() - getYDrawAreaStart()) / 4

        segments.clear()
        var last: SleepSegment? = null
        var index = 0
        sleepLine.forEach {
            val type = it.digitToIntOrNull()
            if (type != null) {
                // Digits outside 0–3 still end a run and add a segment; its rect keeps top and
                // bottom at 0, and drawSegments does not draw it.
                if (last == null || type != last!!.type) {
                    val rect = RectF()
                    rect.left = index * itemWidth
                    rect.right = rect.left + itemWidth
                    when (type) {
                        0 -> {
                            //低睡
                            rect.top = getYDrawAreaStart() + itemHeight * 2
                            rect.bottom = rect.top + itemHeight
                            lowPaint.shader = LinearGradient(rect.left, rect.top, rect.left, rect.bottom, lowColors[0], lowColors[1], Shader.TileMode.REPEAT)
                        }
                        1 -> {
                            //深睡
                            rect.top = getYDrawAreaStart() + itemHeight * 3
                            rect.bottom = rect.top + itemHeight
                            deepPaint.shader = LinearGradient(rect.left, rect.top, rect.left, rect.bottom, deepColors[0], deepColors[1], Shader.TileMode.REPEAT)
                        }
                        2 -> {
                            //醒来
                            rect.top = getYDrawAreaStart()
                            rect.bottom = rect.top + itemHeight
                            awakePaint.shader = LinearGradient(rect.left, rect.top, rect.left, rect.bottom, awakeColors[0], awakeColors[1], Shader.TileMode.REPEAT)
                        }
                        3 -> {
                            //REM
                            rect.top = getYDrawAreaStart() + itemHeight
                            rect.bottom = rect.top + itemHeight
                            remPaint.shader = LinearGradient(rect.left, rect.top, rect.left, rect.bottom, remColors[0], remColors[1], Shader.TileMode.REPEAT)
                        }
                    }
                    last = SleepSegment(type, rect)
                    segments.add(last!!)
                } else if (last != null) {
                    last!!.rect.right = (index + 1) * itemWidth
                }
            }
            index += 1
        }
    }

    @Deprecated("不展示入睡起床时间")
    fun buildTimeLabels() {
        timeLabels.clear()

        labelPaint.getTextBounds("00:00", 0, 5, textBounds)
        val w = textBounds.width()
        val h = textBounds.height()
        val y = getYDrawAreaEnd() + h + 5f

        val hGap = viewWidth - w

        when (sampleCount) {
            in 11..30 -> {
                // 4个
                val interval = (endTime - startTime) / 3
                val vGap = hGap / 3
                for (i in 0..3) {
                    timeLabels.add(TimeLabel((startTime + i * interval).formatMillis(pattern = "HH:mm"), i * vGap, y))
                }
            }
            in 31..80 -> {
                // 5个
                val interval = (endTime - startTime) / 4
                val vGap = hGap / 4
                for (i in 0..4) {
                    timeLabels.add(TimeLabel((startTime + i * interval).formatMillis(pattern = "HH:mm"), i * vGap, y))
                }
            }
            in 81..Int.MAX_VALUE -> {
                // 6个
                val interval = (endTime - startTime) / 5
                val vGap = hGap / 5
                for (i in 0..5) {
                    timeLabels.add(TimeLabel((startTime + i * interval).formatMillis(pattern = "HH:mm"), i * vGap, y))
                }
            }
            in 0..10 -> {
                // 2个
                val interval = (endTime - startTime) / 1
                val vGap = hGap / 1
                for (i in 0..1) {
                    timeLabels.add(TimeLabel((startTime + i * interval).formatMillis(pattern = "HH:mm"), i * vGap, y))
                }
            }
        }
    }

    /**
     * The drawing area leaves the top and bottom eighths of the height free for the legend and the
     * labels.
     */
    private fun getYDrawAreaStart(): Float {
        return viewHeight / 8
    }

    private fun getYDrawAreaEnd(): Float {
        return viewHeight - viewHeight / 8
    }

    /**
     * The rect stays mutable so buildSegments can stretch its right edge while a run continues.
     */
    inner class SleepSegment(val type: Int, val rect: RectF)

    inner class TimeLabel(val text: String, val x: Float, val y: Float)

    init {
        noDataPaint = Paint().apply {
            isAntiAlias = true
            color = getColorCompat(R.color.theme)
            style = Paint.Style.FILL
            strokeWidth = 3f
            textSize = 14f.dpFloatToPx()
            isFilterBitmap = true
            textAlign = Paint.Align.CENTER
        }
    }

}
