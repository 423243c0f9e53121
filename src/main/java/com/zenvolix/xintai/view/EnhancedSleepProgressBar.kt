/*
 * Draws a sleep summary card with a title, a duration, a rounded track split into coloured
 * segments, one per sleep stage, with a fade beneath each segment, and an optional date.
 * setSleepData counts how many characters of the sleep string belong to each stage, and onDraw
 * sizes each segment in proportion to that count. All drawing happens inside a saved layer, so the
 * blend modes on the bar and fade paints combine only with this view's own pixels. The height is
 * fixed by the dp constants, so the setters only need to redraw.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import toast.dpToPx
import toast.getThemeColor

/**
 * 睡眠各阶段占比绘制
 */
class EnhancedSleepProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * One character per time unit; only its length and the counts per character are used, not the
     * order.
     */
    private var sleepLine = ""

    private var duration = "0小时0分"
    private var date = ""

    // 存储每个阶段的字符数量
    private val stageCounts = MutableList(5) { 0 }

    private var viewWidth = 0f
    private var viewHeight = 0f

    private val titleHeight = dpToPx(24).toFloat()
    private val durationHeight = dpToPx(32).toFloat()
    private val barHeight = dpToPx(8).toFloat()
    private val gradientHeight = dpToPx(24).toFloat()
    private val dateHeight = dpToPx(20).toFloat()
    private val padding = dpToPx(16).toFloat()
    /**
     * Half the bar height, so each segment has fully rounded ends.
     */
    private val cornerRadius = barHeight / 2
    private val stageGap = dpToPx(2).toFloat()
    /**
     * Top of the fade under the bar, where drawStages draws it.
     */
    private val gradientTop = titleHeight + durationHeight + padding + barHeight


    // 渐变
    private val deepGradient = LinearGradient(
        0f, gradientTop, 0f, gradientTop + gradientHeight,
        getColorCompat(R.color.sleep_deep66), getColorCompat(R.color.windowBg_1), Shader.TileMode.CLAMP
    )
    /**
     * Gradient coordinates are absolute canvas positions, so the fades line up only while
     * gradientTop matches the rect top that drawStages computes.
     */
    private val lowGradient = LinearGradient(
        0f, gradientTop, 0f, gradientTop + gradientHeight,
        getColorCompat(R.color.sleep_low66), getColorCompat(R.color.windowBg_1), Shader.TileMode.CLAMP
    )
    private val remGradient = LinearGradient(
        0f, gradientTop, 0f, gradientTop + gradientHeight,
        getColorCompat(R.color.sleep_rem66), getColorCompat(R.color.windowBg_1), Shader.TileMode.CLAMP
    )
    private val awakeGradient = LinearGradient(
        0f, gradientTop, 0f, gradientTop + gradientHeight,
        getColorCompat(R.color.sleep_awake66), getColorCompat(R.color.windowBg_1), Shader.TileMode.CLAMP
    )

    // 画笔初始化
    private val titlePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getThemeColor(context, R.attr.text_1)
        textSize = dpToPx(16).toFloat()
        textAlign = Paint.Align.LEFT
    }
    private val durationPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getThemeColor(context, R.attr.text_1)
        textSize = dpToPx(20).toFloat()
        textAlign = Paint.Align.LEFT
        isFakeBoldText = true
    }
    private val datePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getThemeColor(context, R.attr.text_4)
        textSize = dpToPx(12).toFloat()
        textAlign = Paint.Align.LEFT
    }
    // 柱状图画笔
    private val barPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        // SRC_IN shows a segment only where the background track has already been drawn in the
        // layer.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    // 渐变画笔
    private val gradientPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        // DST_OVER puts the fade behind anything already in the layer, so it cannot cover pixels
        // drawn earlier.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    }
    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getThemeColor(context, R.attr.windowBg_2)
    }

    // 文本边界
    private val titleBounds = Rect()
    private val durationBounds = Rect()
    private val dateBounds = Rect()


    /***
     * 绘制标题
     */
    private fun drawTitle(canvas: Canvas) {
        val title = getStringRes(R.string.sleep_deep_duration).replace("深睡", "睡眠", false)
        titlePaint.getTextBounds(title, 0, title.length, titleBounds)
        // Subtracting bounds.bottom lifts the baseline so the text's lowest pixel sits on the
        // bottom of its slot.
        canvas.drawText(title, padding, titleHeight - titleBounds.bottom, titlePaint)
    }

    /***
     * 绘制时长
     */
    private fun drawDuration(canvas: Canvas) {
        durationPaint.getTextBounds(duration, 0, duration.length, durationBounds)
        canvas.drawText(
            duration,
            padding,
            titleHeight + durationHeight - durationBounds.bottom,
            durationPaint
        )
    }


    /***
     * 绘制日期
     */
    private fun drawDate(canvas: Canvas) {
        if (date.isEmpty())
            return
        datePaint.getTextBounds(date, 0, date.length, dateBounds)
        // The date sits on the last padding line above the bottom edge; an empty date draws
        // nothing.
        canvas.drawText(date, padding, viewHeight - padding - dateBounds.bottom, datePaint)
    }

    /***
     * 获取不同阶段对应的颜色
     */
    private fun stageColor(index: Int) = when (index) {
        // Indices follow stageCounts, which setSleepData fills from the characters '1', '0', '3',
        // '2' and '4' in that order.
        0 -> getColorCompat(R.color.sleep_deep)
        1 -> getColorCompat(R.color.sleep_low)
        2 -> getColorCompat(R.color.sleep_rem)
        3 -> getColorCompat(R.color.sleep_awake)
        else -> getColorCompat(R.color.sleep_mini)
    }

    /***
     * 不同阶段的渐变色
     */
    private fun stageShader(index: Int): Shader = when (index) {
        0 -> deepGradient
        1 -> lowGradient
        2 -> remGradient
        // Index 4 and any other index get a newly built gradient on each call, while the first
        // four are cached.
        3 -> awakeGradient
        else -> LinearGradient(
            0f, gradientTop, 0f, gradientTop + gradientHeight,
            getColorCompat(R.color.sleep_mini66), getColorCompat(R.color.windowBg_1), Shader.TileMode.CLAMP
        )
    }


    private fun drawStages(canvas: Canvas) {
        // The bar sits one padding below the title and duration blocks.
        val barTop = titleHeight + durationHeight + padding
        val barWidth = viewWidth - (padding * 2)
        val barBottom = barTop + barHeight

        // 背景
        canvas.drawRoundRect(
            padding, barTop, padding + barWidth, barBottom,
            cornerRadius, cornerRadius, backgroundPaint
        )

        // With no sleep data, only the empty track is drawn.
        if (sleepLine.isEmpty())
            return

        // 当前绘制的起始x
        var currentX = padding
        /***
         *  计算每个字符应该占多少宽度
         *  （总宽度-(存在的块数-1)x间隔）/总长度
         */
        val validCount = stageCounts.count { it > 0 }
        // For example, with a 300 px bar, three stages present, a 2 px gap and 100 characters,
        // each character is (300 - 4) / 100 = 2.96 px wide; characters outside '0'–'4' count
        // toward the length but get no segment, so they leave the end of the track bare.
        val charWidth = (barWidth - (validCount - 1) * stageGap) / sleepLine.length

        // Segments are drawn in stage order, not time order, so the bar shows how the night is
        // split between stages, not when each one happened.
        stageCounts.forEachIndexed { i, count ->
            // 阶段没有，直接跳过
            if (count == 0)
                return@forEachIndexed
            // 当前块的宽度
            val segmentWidth = count * charWidth
            // 当前块的结束x
            val endX = currentX + segmentWidth
            // 设置画笔颜色
            barPaint.color = stageColor(i)
            // 绘制一段柱形图
            canvas.drawRoundRect(
                currentX, barTop,
                endX, barBottom,
                cornerRadius, cornerRadius, barPaint
            )
            // 着色
            gradientPaint.shader = stageShader(i)
            // The fade starts directly under the bar and is as wide as its segment.
            canvas.drawRect(
                currentX,
                barTop + barHeight,
                endX,
                barTop + barHeight + gradientHeight,
                gradientPaint
            )
            // 更新起始x，增加间距
            currentX = endX + stageGap
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Without the offscreen layer, SRC_IN and DST_OVER would blend with whatever lies behind
        // the view.
        canvas.saveLayer(0f, 0f, viewWidth, viewHeight, null)
        drawTitle(canvas)
        drawDuration(canvas)
        drawStages(canvas)
        drawDate(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        // The height ignores the spec: title 24 + duration 32 + bar 8 + fade 24 + date 20 + 2 × 16
        // padding = 140 dp.
        viewHeight = titleHeight + durationHeight + barHeight + gradientHeight + dateHeight + padding * 2
        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }

    /***
     * 睡眠序列设置（1：深睡，0：浅睡，3：rem，2：清醒，4：小睡）
     */
    fun setSleepData(sleepLine: String, duration: String, date: String) {
        // Each stage count is a separate pass over the string.
        this.sleepLine = sleepLine
        this.duration = duration
        this.date = date

        // 统计每个阶段字符
        stageCounts[0] = sleepLine.toList().count { it == '1' }
        stageCounts[1] = sleepLine.toList().count { it == '0' }
        stageCounts[2] = sleepLine.toList().count { it == '3' }
        stageCounts[3] = sleepLine.toList().count { it == '2' }
        stageCounts[4] = sleepLine.toList().count { it == '4' }
        invalidate()
    }


    // 设置日期
    fun setDate(date: String) {
        // The height does not depend on the text, so a redraw is enough and no new layout is
        // needed.
        this.date = date
        invalidate()
    }


    /***
     * 设置睡眠时长
     */
    fun setSleepDuration(duration: String) {
        // Only the text changes; the stage counts stay as they are.
        this.duration = duration
        invalidate()
    }
}
