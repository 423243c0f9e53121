/*
 * Draws a scrolling ECG trace over a square grid, keeping the samples in a fixed ring buffer of
 * screen y values whose size follows from the view's size and the sample frequency. onMeasure and
 * setFrequency call updateScale, which sizes the grid and the buffer and then clears the buffer.
 * appendData converts each incoming batch to screen coordinates, writes it at bufferIndex and
 * moves the index forward. onDraw then rebuilds the point array from the buffer and draws it as
 * three smoothed paths, leaving a transparent gap where the next batch will be written.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

/**
 * The trace is a ring buffer of pointCount slots spread across the full width, so new samples
 * overwrite old ones in place rather than scrolling the whole curve.
 */
class EcgGirdView : View {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initPaints()
    }


    private lateinit var linePaint: Paint
    private lateinit var dotPaint: Paint
    private lateinit var gridPaint: Paint // 网格画笔
    private lateinit var bordGridPaint: Paint // 网格画笔

    /**
     * Screen y for each buffer slot, not raw samples; resetValues fills every slot with the
     * vertical centre, giving a flat line.
     */
    private var yValues: FloatArray? = null
    /**
     * Rebuilt from yValues with fresh PointF objects on every onDraw, so it only carries
     * coordinates between that loop and drawSplitCurve.
     */
    private var points: Array<PointF?>? = null

    private var viewWidth = 0f
    private var viewHeight = 0f
    /**
     * Slot where the next batch starts; after appendData it points just past the newest samples.
     */
    private var bufferIndex = 0
    /**
     * Size of the most recent batch, which drawSplitCurve uses as the width of the blank gap.
     */
    private var lastCount = 0

    private var lineColor = Color.parseColor("#FFFC5F64")
    private var gridColor = Color.parseColor("#10666666")
    private var borderColor = Color.parseColor("#66333333")


    private var frequency: Int = 250        // 信号频率

    /**
     * Divisor for the frequency, so at 250 Hz each grid box holds 250 / 25 = 10 samples.
     */
    private var samplesPerBox = 25
    private val verticalBoxes = 30    // 垂直方向上的格子数

    private var horizontalBoxes = 1
    private var scaleX = 1f  // x轴每格宽度
    private var scaleY = 1f  // y轴每格高度
    private var pointCount = 1   // 默认绘制点数
    private var stepX = 1f  // 两个采样点之间的x间隔

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        viewHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        updateScale()
    }

    fun setFrequency(signalFrequency: Int) {
        frequency = signalFrequency
        updateScale()
        postInvalidate()
    }

    private fun getDataCountPerBox(): Int {
        return frequency / samplesPerBox
    }

    private fun updateScale() {
        // 根据高度重新计算格子大小
        scaleX = viewHeight / verticalBoxes
        // Boxes are square and sized from the height only, e.g. a height of 600 px gives 600 / 30
        // = 20 px per box.
        scaleY = viewHeight / verticalBoxes

        // 根据 水平格子数 计算 需要存储的点数量 / 最新数据的绘制点数量
        horizontalBoxes = (viewWidth / scaleX).toInt()
        // With width 1000 and height 600 at 250 Hz, horizontalBoxes = 1000 / 20 = 50 and
        // pointCount = 50 * 10 = 500, so stepX = 2 px per sample.
        pointCount = horizontalBoxes * getDataCountPerBox()
        stepX = viewWidth / pointCount

        // New arrays throw away the existing trace, so each remeasure or frequency change starts
        // again from a flat line.
        points = Array(pointCount) { null }
        resetValues()
    }

    private fun resetValues() {
        yValues = FloatArray(pointCount)
        for (i in 0 until pointCount) {
            yValues?.set(i, viewHeight / 2)
        }
    }

    // 追加数据并刷新
    @Synchronized
    fun appendData(data: IntArray, itemContents: Int) {
        lastCount = itemContents
        // Brings an index that stopped at exactly pointCount back to 0, and pulls it into range
        // after updateScale has shrunk the buffer; this needs pointCount to be positive.
        bufferIndex %= pointCount

        val plus = bufferIndex + itemContents
        for (buffer in bufferIndex until plus) {
            // Samples past the end are dropped rather than wrapped: with pointCount 500,
            // bufferIndex 490 and 20 items, slots 490–499 get data[0..9] and data[10..19] are
            // discarded.
            if (buffer >= pointCount){
                bufferIndex = -itemContents // 重新开始
                break
            }
            // buffer - bufferIndex maps the slot back to its position in this batch.
            val originalData = data[buffer - bufferIndex] * 1f
            val yValue = toScreenY(originalData)
            yValues?.set(buffer, yValue)
        }
        invalidate()
        // After an overflow, bufferIndex was set to -itemContents, so this brings it to 0 and the
        // next batch starts at the left edge.
        bufferIndex += itemContents
    }

    /**
     * Puts writing back at the left edge; updateScale also reallocates the buffer and flattens it.
     */
    fun reset(){
        bufferIndex = 0
        updateScale()
        invalidate()
    }

    private fun initPaints() {
        linePaint = Paint().apply {
            color = lineColor
            strokeCap = Paint.Cap.SQUARE
            style = Paint.Style.STROKE
            strokeWidth = 4f
            isAntiAlias = true
        }
        dotPaint = Paint().apply {
            color = Color.WHITE
            strokeCap = Paint.Cap.SQUARE
            style = Paint.Style.FILL
            strokeWidth = 4f
            isAntiAlias = true
        }
        gridPaint = Paint().apply {
            color = gridColor
            strokeWidth = 2f
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }
        bordGridPaint = Paint().apply {
            color = borderColor
            strokeWidth = 2f
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = viewWidth
        for (i in 0..verticalBoxes) {
            // Every fifth grid line uses the darker border paint, grouping the boxes into blocks
            // of 5×5.
            val paint = if (i % 5 == 0) bordGridPaint else gridPaint
            canvas.drawLine(0f, scaleY * i, w, scaleY * i, paint)
        }

        // horizontalBoxes is truncated, so the last vertical line can stop short of the right edge
        // while the trace, spaced by stepX, still spans the full width.
        for (i in 0..horizontalBoxes) {
            val paint = if (i % 5 == 0) bordGridPaint else gridPaint
            canvas.drawLine(scaleX * i, 0f, scaleX * i, viewHeight, paint)
        }

        // 计算采样点坐标
        val arr = points ?: return
        for (i in arr.indices) {
            // Slot i always sits at the same x; only its y changes as data arrives.
            val x = stepX * i  // 根据当前采样点计算 x 值
            val y = yValues!![i]
            arr[i] = PointF(x, y)
        }
        // 绘制坐标点
        drawSplitCurve(canvas, arr, bufferIndex, lastCount)
    }


    /**
     * One box height per 100 input units above the centre, e.g. with 20 px boxes a value of 100
     * sits 20 px above the middle; larger values move up because screen y grows downward.
     */
    private fun toScreenY(originalY: Float): Float {
        // 最新百分比缩放
        return viewHeight / 2 - (scaleX * originalY) / 100
    }


    /**
     * 绘制分裂的曲线
     *
     * @param canvas       画布
     * @param pts          曲线的点集
     * @param pointX       曲线当前最新点
     * @param currentCount 最新追加的点个数
     */
    private fun drawSplitCurve(canvas: Canvas, pts: Array<PointF?>, pointX: Int, currentCount: Int) {

        // 将曲线分成3段：pointX 之前的点、最新追加的 currentCount 个点、其余的点；中间段以颜色 0 绘制
        val arrplen = pts.size
        var startP: Array<PointF?>
        var endP: Array<PointF?>
        var endPX: Array<PointF?>
        // bufferIndex is 0 right after a wrap, so the gap covers the first currentCount slots and
        // the rest is one solid segment.
        if (pointX <= 0) {
            // 当pointX不大于0，即当前开始
            startP = arrayOfNulls<PointF>(0)
            endP = arrayOfNulls<PointF>(currentCount)
            endPX = arrayOfNulls<PointF>(arrplen - currentCount)

            // 开始赋值
            for (ai in pts.indices) {
                if (ai < currentCount) {
                    endP[ai] = pts[ai]
                } else {
                    endPX[ai - currentCount] = pts[ai]
                }
            }
        } else {
            // The gap would run past the end of the buffer, so no third segment is built and only
            // the part of the gap before the end is kept.
            if (pointX + currentCount >= arrplen) {
                val endPlen = currentCount + pointX - arrplen
                startP = arrayOfNulls<PointF>(pointX)
                endP = arrayOfNulls<PointF>(endPlen)
                endPX = arrayOfNulls<PointF>(0)
                // 开始赋值
                for (ai in pts.indices) {
                    // 计算起段曲线到当前点为止的
                    if (ai < pointX) {
                        startP[ai] = pts[ai]
                    } else if (ai < pointX + endPlen) {
                        // 直接从pointX位置开始填充数据，填充endPlen个数
                        endP[ai - pointX] = pts[ai]
                    }
                }
            } else {
                // Index ai lands at ai - pointX - currentCount in endPX, e.g. with 500 points,
                // pointX 100 and currentCount 20, ai 120 maps to 380 - 380 = 0.
                val endPXlen = arrplen - pointX - currentCount
                startP = arrayOfNulls<PointF>(pointX)
                endP = arrayOfNulls<PointF>(currentCount)
                endPX = arrayOfNulls<PointF>(endPXlen)
                // 开始赋值
                for (ai in pts.indices) {
                    // 计算起段曲线到当前点为止的
                    if (ai < pointX) {
                        startP[ai] = pts[ai]
                    } else if (ai < pointX + currentCount) {
                        // 从pointX位置开始填充数据，填充currentCount个数
                        endP[ai - pointX] = pts[ai]
                    } else {
                        // 剩余的终段曲线
                        endPX[endPXlen - (arrplen - ai)] = pts[ai]
                    }
                }
            }
        }
        // 绘制曲线
        drawCurve(canvas, startP, lineColor)
        // bufferIndex was already moved past the newest batch, so this segment is the oldest data,
        // which the next batch will overwrite; colour 0 has zero alpha and leaves it blank.
        drawCurve(canvas, endP, 0)

        drawCurve(canvas, endPX, lineColor)
    }

    /**
     * 绘制曲线
     *
     * @param canvas
     * @param pts
     * @param color  曲线颜色
     */
    private fun drawCurve(canvas: Canvas, pts: Array<PointF?>?, color: Int) {
        // Segments of two points or fewer are not drawn.
        if (pts != null && pts.size > 2) {
            linePaint.color = color
            val path = buildPath(pts)
            canvas.drawPath(path, linePaint)
        }
    }


    /**
     * 通过原始坐标点转为曲线
     *
     * @param pts 原始坐标点
     * @return 曲线
     */
    private fun buildPath(pts: Array<PointF?>): Path {
        val path = Path()
        val arrLen = pts.size
        var cur: PointF?
        var next: PointF?
        var xMid: Float
        var currP: PointF
        var nextP: PointF
        for (i in 0 until arrLen) {
            cur = pts[i]
            if (i == pts.size - 1) {
                continue
            }
            next = pts[i + 1]
            if (next == null) {
                continue
            }
            // 两点x的中点
            xMid = (cur!!.x + next.x) / 2
            currP = PointF()
            nextP = PointF()
            currP.x = xMid
            currP.y = cur.y
            nextP.x = xMid
            nextP.y = next.y
            // moveTo is called only for the first pair; every later cubicTo continues from the
            // previous end point.
            if (i == 0) {
                // 将Path的当前点移动到指定的（start.x，start.y）
                // 这是在直线会多次相连的路径中使用轮廓（stroke)时头一个点要使用该函数。
                path.moveTo(cur.x, cur.y)
            }
            path.cubicTo(
                currP.x, currP.y, nextP.x, nextP.y, next.x, next.y
            )
        }
        return path
    }
}
