/*
 * Draws a fixed-height ECG trace. updateWaveform turns integer samples into a smoothed Path, and
 * onDraw paints the border, column dividers, optional horizontal grid, the trace and an optional
 * seconds axis. getGridSize splits the height above bottomPadding into 50 rows, and the same unit
 * sets horizontal spacing at 25 units per second. onMeasure must store viewWidth and viewHeight
 * before path coordinates mean anything, and onSizeChanged rebuilds the path from the stored data
 * when the height changes.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.tools.getColorCompat
import toast.dpFloatToPx
import toast.getThemeColor

// 心电图波形绘制控件
class PreEcgDiagram @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    private val bottomPadding = dpFloatToPx(15f)


    /**
     * Holds the list passed to updateWaveform by reference, so onSizeChanged replays whatever that
     * list contains at that moment.
     */
    var data = mutableListOf<Int>()

    var viewWidth = 0f

    var viewHeight = 0f

    private var gridPaint: Paint
    private var majorGridPaint: Paint
    private val labelPaint: Paint

    var frequency = 250

    private var wavePaint: Paint
    private var backgroundPaint: Paint
    private var borderPaint: Paint

    private val gridDivisions = 50

    /**
     * Length of the time axis in grid units, 25 per second; updateWaveform sets it and never below
     * 375 (15 s).
     */
    private var timeSpan = 750

    var showTimeAxis = false

    var showGrid = false

    private val textBounds = Rect()

    var wavePath = Path()

    var points: MutableList<PointF>? = null

    init {
        gridPaint = Paint().apply {
            color = Color.parseColor("#e6e6e6")
            strokeWidth = 2f
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }
        majorGridPaint = Paint().apply {
            color = Color.parseColor("#cccccc")
            strokeWidth = 2f
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }

        labelPaint = Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#cccccc")
            style = Paint.Style.FILL
            strokeWidth = 3f
            textSize = dpFloatToPx(14f)
            isFilterBitmap = true
            textAlign = Paint.Align.LEFT
        }
        wavePaint = Paint().apply {
            color = context.getThemeColor(R.attr.label_error)
            strokeWidth = dpFloatToPx(1.5f)
            strokeCap = Paint.Cap.SQUARE
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            isAntiAlias = true

        }
        backgroundPaint = Paint(Paint.DITHER_FLAG).apply {
            color = context.getThemeColor(R.attr.windowBg_1)
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        borderPaint = Paint().apply {
            color = getColorCompat(R.color.divider_1)
            style = Paint.Style.STROKE
            isAntiAlias = true
        }

    }

    /**
     * One grid unit in pixels: a 515 px tall view with 15 px padding gives 500 / 50 = 10 px.
     */
    private fun getGridSize() = (viewHeight - bottomPadding) / gridDivisions

    fun clearPoints() {
        points = null
        postInvalidate()
    }

    private fun drawWave(canvas: Canvas) {
        canvas.drawPath(wavePath, wavePaint)
    }


    private fun drawGrid(canvas: Canvas) {
        val width = viewWidth
        (0..gridDivisions).forEach {
            // Rows at multiples of 5, including 0, 25 and 50, use the darker paint and all others
            // the light one.
            if (it % 25 == 0) {
                canvas.drawLine(0f, it * getGridSize(), width, it * getGridSize(), majorGridPaint)
            } else if (it % 5 == 0) {
                canvas.drawLine(0f, it * getGridSize(), width, it * getGridSize(), majorGridPaint)
            } else {
                canvas.drawLine(0f, it * getGridSize(), width, it * getGridSize(), gridPaint)
            }
        }
    }

    private fun drawDividers(canvas: Canvas) {
        // Four vertical lines split the width into five equal columns, drawn whether or not
        // showGrid is set.
        val delta = viewWidth / 5
        for (index in 1 until 5) {
            canvas.drawLine(delta * index, 0f, delta * index, viewHeight, gridPaint)
        }
    }

    private fun drawTimeAxis(canvas: Canvas) {
        val originalList = (0..timeSpan)
        val height = viewHeight
        val fixedHeight = getGridSize() * gridDivisions
        // Fills the band below the 50 grid rows so the second labels sit on the window background.
        canvas.drawRect(
            Rect(0, fixedHeight.toInt() + 1, viewWidth.toInt(), height.toInt()), backgroundPaint
        )
        for (index in originalList) {
            // One tick and label per second, 25 units apart: index 50 is drawn at 50 * gridSize
            // with the label "2s".
            if (index % 25 == 0) {
                canvas.drawLine(
                    index * getGridSize(), fixedHeight, index * getGridSize(), height, majorGridPaint
                )
                val text = "${index / 25}s"
                labelPaint.getTextBounds(text, 0, text.length, textBounds)
                canvas.drawText(
                    text, index * getGridSize() + textBounds.height() / 2f, height, labelPaint
                )
            }
        }
    }

    fun updateWaveform(frequency: Int, data: MutableList<Int>) {
        // Empty input keeps the previous path, data and timeSpan.
        if (data.isEmpty()) return
        this.data = data
        this.frequency = frequency
        // Rounds the duration to the nearest second with a 15 s floor: 5000 samples at 250 give
        // 20.5, then 20, then 500 units, while 1000 samples give 4, raised to 15 and 375 units.
        timeSpan = data.size.div(frequency.toFloat()).plus(0.5f).toInt().let {
            if (it < 15) 15 else it
        }.times(25)
        // Positions use the current grid size; onSizeChanged rebuilds the path when the height
        // changes.
        wavePath.reset()
        val gridSize = getGridSize()
        val gridCount = 25f
        val secondGridCount = 1f
        // Baseline sits in the middle of the grid area, at row 25 of 50.
        val startY = gridSize * gridCount
        // 波形缩放系数
        val scale = -startY / 900
        // 计算x轴步长
        val scaleX = (gridCount * secondGridCount * gridSize) / frequency

        // Each sample advances 25 grid units divided by frequency: a 10 px grid at 250 gives 1 px
        // per sample.
        var prevX = 0f
        var prevY = startY + data[0] * scale
        wavePath.moveTo(prevX, prevY)
        data.forEachIndexed { index, it ->
            val x = index * scaleX
            val y = startY + it * scale
            // The previous sample is the control point and the midpoint is the end point, which
            // rounds the corners; the path stops halfway before the last sample, and the index-0
            // step is a zero-length curve.
            wavePath.quadTo(
                prevX,
                prevY,
                (x + prevX) / 2, (y + prevY) / 2
            )
            prevX = x
            prevY = y
        }
        postInvalidate()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制边框
        drawBorder(canvas)

        drawDividers(canvas)

        if (showGrid) drawGrid(canvas)

        drawWave(canvas)


        // Painted after the wave so the axis background covers any trace that falls below the
        // grid.
        if (showTimeAxis) drawTimeAxis(canvas)

    }

    private fun drawBorder(canvas: Canvas) {
        canvas.drawRoundRect(
            0f, 0f, viewWidth, viewHeight, dpFloatToPx(5f), dpFloatToPx(5f), borderPaint
        )
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // With empty data updateWaveform returns at once, so a resize before any samples arrive
        // changes nothing.
        if (h != oldh) updateWaveform(frequency, data)
    }
}
