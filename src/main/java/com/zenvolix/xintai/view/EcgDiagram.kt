/*
 * Draws an ECG trace on a paper-style grid. Fifty rows fill the height minus a bottom margin, and
 * the view is one grid square wide per column of visibleLength, so the width grows with recording
 * length. setEcgData turns the samples into a smoothed Path at 25 columns per second, and
 * onSizeChanged rebuilds it when the height changes, because every coordinate scales with
 * gridSize. onMeasure takes the height from its spec and computes the width. onDraw paints the
 * grids, then the trace, then the time strip in the bottom margin over them.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.welvaria.za.R
import toast.getThemeColor

class EcgDiagram @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val margin = toast.dpFloatToPx(15F)
    private val gridRowCount = 50
    private var viewHeight = 0f
    /**
     * For example, a 515 px tall view with a 15 px margin gives 10 px squares.
     */
    private val gridSize
        get() = (viewHeight - margin) / gridRowCount
    private val viewWidth
        get() = 1F * visibleLength * gridSize

    private var sampleRate = 250
    /**
     * Column count: 750 until setEcgData runs, then 25 per second of data, with a minimum of 750.
     */
    private var visibleLength = sampleRate * 3

    /**
     * Population standard deviation, dividing by size rather than size - 1; an empty list gives
     * NaN.
     */
    fun standardDeviation(list: List<Int>): Double {
        val mean = 1.0 * list.sum() / list.size
        var squaredSum = 0.0
        for (element in list) {
            squaredSum += Math.pow((element - mean), 2.0)
        }
        // 计算标准差
        return Math.sqrt(squaredSum / list.size);
    }

    private val textBounds =
        Rect()
    private var ecgPath = Path()
    private var ecgSamples: List<Int>? = null

    var showLabels = true // 是否显示时间轴
    var showVerticalGrid = true
    var showHorizontalGrid = true

    private var minorGridPaint: Paint = Paint().apply {
        color = Color.parseColor("#e6e6e6")
        strokeWidth = 2F
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }
    private var majorGridPaint: Paint = Paint().apply {
        color = Color.parseColor("#cccccc")
        strokeWidth = 2F
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }

    private var labelPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#cccccc")
        style = Paint.Style.FILL
        strokeWidth = 3F
        textSize = toast.dpFloatToPx(14F)
        isFilterBitmap = true
        textAlign = Paint.Align.LEFT // 左对齐
    }

    private var ecgPaint: Paint = Paint().apply {
        color = getThemeColor(context, R.attr.label_error)
        strokeWidth = toast.dpFloatToPx(1.5F)
        strokeCap = Paint.Cap.SQUARE
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        isAntiAlias = true
    }

    private var backgroundPaint: Paint = Paint(Paint.DITHER_FLAG).apply {
        color = getThemeColor(context, R.attr.windowBg_1)
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private fun drawHorizontalGrid(canvas: Canvas) {
        for (idx in 0..gridRowCount) {
            when {
                // Rows 0, 25 and 50 and every fifth row use the darker paint; both branches draw
                // the same line.
                idx % 25 == 0 -> {
                    canvas.drawLine(
                        0F, gridSize * idx, viewWidth, gridSize * idx,
                        majorGridPaint
                    )
                }

                idx % 5 == 0 -> {
                    canvas.drawLine(
                        0F, gridSize * idx, viewWidth, gridSize * idx,
                        majorGridPaint
                    )
                }

                else -> {
                    canvas.drawLine(
                        0F, gridSize * idx, viewWidth, gridSize * idx,
                        minorGridPaint
                    )
                }
            }
        }
    }

    private fun drawTimeAxis(canvas: Canvas) {
        val h = gridSize * gridRowCount
        // Fills the margin strip below the grid so the trace does not show there.
        canvas.drawRect(
            Rect(
                0, (h.toInt() + 1), viewWidth.toInt(), viewHeight.toInt()
            ),
            backgroundPaint
        )

        // Every 25 columns is one second, so the labels read 0s, 1s, 2s and so on.
        for (idx in 0..visibleLength) {
            if (idx % 25 == 0) {
                canvas.drawLine(
                    gridSize * idx, h, gridSize * idx, viewHeight,
                    majorGridPaint
                )
                // 绘制字符串
                val timeString = "${idx / 25}s"
                labelPaint.getTextBounds(timeString, 0, timeString.length, textBounds)
                canvas.drawText(
                    timeString,
                    gridSize * idx + textBounds.height() / 2f,
                    viewHeight,
                    labelPaint
                )
            }
        }
    }

    private fun drawVerticalGrid(canvas: Canvas) {
        val h = gridSize * gridRowCount
        for (idx in 0..visibleLength) {
            // Every fifth column is a major line, which gives five major lines per second.
            if (idx % 5 == 0) {
                canvas.drawLine(
                    gridSize * idx, 0F, gridSize * idx, h, majorGridPaint
                )
            } else {
                canvas.drawLine(
                    gridSize * idx, 0F, gridSize * idx, h, minorGridPaint
                )
            }
        }
    }

    fun setEcgData(samplingRate: Int, ecgData: List<Int>) {
        this.sampleRate = samplingRate
        ecgSamples = ecgData
        // Rounds to whole seconds: 2500 samples at 250 Hz give 10 s, which is raised to the 30 s
        // minimum, so visibleLength becomes 750.
        val secs = (ecgData.size.toFloat() / samplingRate.toFloat() + 0.5F).toInt()
        visibleLength = (if (secs < 30) 30 else secs) * 25


        ecgPath.reset()

        // Traces with a standard deviation under 70 are drawn 15 times taller.
        var widthFactor = 1
        val standardDeviation = standardDeviation(ecgData)
        if (standardDeviation < 70) {
            widthFactor = 15
        }


        // 设置初始 y 轴中心位置
        val centerY = 25 * gridSize
        // 定义每个网格的宽度和缩放因子
        val scalingFactor = -centerY / 2500 * widthFactor

        // 将 ECG 数据映射到网格上
        val interval = centerY / samplingRate
        // interval is 25 grid squares divided by the sample rate, so one second of samples spans
        // 25 columns, matching the time axis.
        var prevX = 0.0F
        // ecgData must not be empty, since first() throws on an empty list. Samples map around the
        // middle row: with 10 px squares, centerY is 250 and scalingFactor is -0.1, so a sample of
        // 500 lands at y 200, and positive samples rise.
        var prevY = ecgData.first() * scalingFactor + centerY


        // The path uses gridSize at call time and is rebuilt in onSizeChanged when the height changes.
        ecgPath.moveTo(0f, prevY) // 将 ECG 图形的起始点移动到指定位置

        // Each step curves with the previous point as its control and ends at the midpoint between
        // that point and the new one, which smooths the trace.
        ecgData.forEachIndexed { index, y ->
            val x = index * interval // 根据数据点索引计算 X 坐标
            val ecgY = y * scalingFactor + centerY

            // 绘制二次 Bezier 曲线
            ecgPath.quadTo(prevX, prevY, (x + prevX) / 2, (ecgY + prevY) / 2)
            prevX = x.toFloat()
            prevY = ecgY
        }

        postInvalidate()
        // requestLayout remeasures the view, since its width depends on visibleLength.
        requestLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showVerticalGrid) {
            drawVerticalGrid(canvas)
        }

        if (showHorizontalGrid) {
            drawHorizontalGrid(canvas)
        }

        // Drawn before the time axis so the axis background covers the trace in the margin strip.
        drawEcgPath(canvas)

        if (showLabels) {
            drawTimeAxis(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        viewHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        // The width spec is ignored; the width comes from visibleLength times gridSize.
        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val samples = ecgSamples
        // gridSize depends on the height, so only a height change needs the path rebuilt.
        if (h != oldh && samples != null) {
            setEcgData(sampleRate, samples)
        }
    }

    private fun drawEcgPath(canvas: Canvas) {
        canvas.drawPath(ecgPath, ecgPaint)
    }
}
