/*
 * Draws a horizontal BMI scale: a rounded bar split into six equal colored bands, a text label
 * centered under each band, and a circular marker over the band that holds the current BMI.
 * onMeasure must run before drawing, because it sets viewWidth, which every draw step divides.
 * onDraw paints the bar, then the labels, then the marker. The bar and the marker each draw in
 * their own offscreen layer, so the SRC_IN paints take the shape of whatever was drawn first in
 * that layer. setCurrentBmi stores the value and requests a redraw, and a value of 0 hides the
 * marker.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import app.session2.UserSession
import toast.getThemeColor

class BmiIndicatorBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Set in onMeasure and read by every draw method to size the bands, labels and marker.
     */
    private var viewWidth = 0f
    private var viewHeight = 0f

    /**
     * Zero means no reading, so drawIndicator draws nothing.
     */
    private var currentBmi: Float = 0f

    /**
     * Only the size of this list is read, in drawIndicator and drawLabels, to get the six-band
     * width; the band comparisons read UserSession directly.
     */
    private val bmiThresholds = mutableListOf(
        UserSession.bmiUnderweight,
        UserSession.bmiNormalMax,
        UserSession.bmiOverweightMax,
        UserSession.bodyFatLimit,
        UserSession.bodyFatMax
    )

    private val barHeight = toast.dpFloatToPx(10F)
    /**
     * Raw pixels, not converted from dp like barHeight and barTop; it only adds to the measured
     * height.
     */
    private val labelHeight = 22f
    private val textBounds = Rect()

    private val barTop = toast.dpFloatToPx(5F)

    /**
     * Like the other five band paints, SRC_IN lets it paint only where the rounded bar already has
     * pixels in the current layer, so the end bands take the bar's rounded ends.
     */
    private val lowLevelPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getColorCompat(R.color.label_5)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private val normalLevelPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getColorCompat(R.color.label_normal)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val overweightLevelPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getColorCompat(R.color.label_4)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val fatLevelPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getColorCompat(R.color.label_3)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val severeLevelPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getColorCompat(R.color.label_warning)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val extremeLevelPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getColorCompat(R.color.label_error)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    /**
     * Draws the rounded bar shape that the band paints are clipped to; its own color shows only
     * where no band covers it.
     */
    private val themePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getThemeColor(context, R.attr.theme_color)
    }
    /**
     * SRC_IN limits this fill to the pixels of the larger shadow circle drawn just before it in
     * the same layer.
     */
    private val indicatorPaint = Paint().apply {
        isAntiAlias = true
        color = getColorCompat(R.color.label_3)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private val shadowPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 2F
        // sets the view's elevation, Paint has none
        elevation = 2F
        // Adds a blurred gray halo of radius 5 around the circle drawn behind the marker.
        setShadowLayer(5F, 0F, 0F, getColorCompat(R.color.gray))
        style = Paint.Style.FILL_AND_STROKE
        color = getColorCompat(R.color.windowBg_1)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
    }


    private val textPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        strokeWidth = toast.dpFloatToPx(1F)
        textSize = toast.dpFloatToPx(10F)
        textAlign = Paint.Align.LEFT
        color = getThemeColor(context, R.attr.text_4)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
    }

    /**
     * Index i of this list colors band i, and index i of levelLabels names it, so both lists must
     * stay six long and in the same order.
     */
    private val levelPaints = mutableListOf(
        lowLevelPaint,
        normalLevelPaint,
        overweightLevelPaint,
        fatLevelPaint,
        severeLevelPaint,
        extremeLevelPaint
    )
    private val levelLabels = mutableListOf(
        getStringRes(R.string.bmi_low),
        getStringRes(R.string.bmi_normal),
        getStringRes(R.string.bmi_over_weight),
        getStringRes(R.string.bmi_fat),
        getStringRes(R.string.bmi_severe),
        getStringRes(R.string.bmi_extreme)
    )

    private fun drawLevelBar(canvas: Canvas) {
        // The layer lets the SRC_IN band paints composite only against the rounded bar; restore
        // then merges the result onto the canvas.
        canvas.saveLayer(0F, 0F, viewWidth, viewHeight, null)
        canvas.drawRoundRect(
            0f,
            barTop,
            viewWidth,
            barHeight + barTop,
            barHeight / 2,
            barHeight / 2,
            themePaint
        )
        // Bands are equal in width: with a 600 px width each band is 100 px, and band 2 spans 200
        // to 300.
        for (idx in levelPaints.indices) {
            val startX = viewWidth / levelPaints.size * idx
            val endX = viewWidth / levelPaints.size * (idx + 1)
            canvas.drawRect(startX, barTop, endX, barHeight + barTop, levelPaints[idx])
        }
        canvas.restore()
    }


    private fun drawIndicator(canvas: Canvas) {
        if (currentBmi == 0F) return
        canvas.saveLayer(0F, 0F, viewWidth, viewHeight, null)
        // Only thresholds.size is used below: five thresholds plus the two inserted values give
        // seven entries and six intervals, which matches the six bands.
        val thresholds = mutableListOf<Float>().apply {
            addAll(bmiThresholds.map { it.toFloat() })
            add(0, 0f)
            add(bmiThresholds.size - 1, 999f)
        }

        // For example, a 600 px width gives an itemWidth of 100.
        val itemWidth = viewWidth / (thresholds.size - 1);
        val thumbRadius = barHeight / 2
        // Radius of the shadow circle, 6 px wider than the marker's radius.
        val thumbX = barHeight / 2 + 6
        val circleY = barTop + thumbRadius
        // Starts at the center of the first band, and each branch shifts it by whole bands. A BMI
        // in the normal range with itemWidth 100 gives 50 + 100 = 150. A BMI below 0 or above 999
        // matches no branch and stays on the first band.
        var indicatorX = itemWidth / 2
        when {
            currentBmi >= 0 && currentBmi <= UserSession.bmiUnderweight -> {
                indicatorX += (itemWidth * 0)
            }

            currentBmi > UserSession.bmiUnderweight && currentBmi <= UserSession.bmiNormalMax -> {
                indicatorX += (itemWidth * 1)
            }

            currentBmi > UserSession.bmiNormalMax && currentBmi <= UserSession.bmiOverweightMax -> {
                indicatorX += (itemWidth * 2)
            }

            currentBmi > UserSession.bmiOverweightMax && currentBmi <= UserSession.bodyFatLimit -> {
                indicatorX += (itemWidth * 3)
            }

            currentBmi > UserSession.bodyFatLimit && currentBmi <= UserSession.bodyFatMax -> {
                indicatorX += (itemWidth * 4)
            }

            currentBmi > UserSession.bodyFatMax && currentBmi <= 999 -> {
                indicatorX += (itemWidth * 5)
            }
        }

        // The shadow circle must be drawn first so the SRC_IN marker has pixels to land on.
        canvas.drawCircle(indicatorX, circleY, thumbX, shadowPaint)
        canvas.drawCircle(indicatorX, circleY, thumbRadius, indicatorPaint)
        canvas.restore()
    }

    private fun drawLabels(canvas: Canvas) {
        for (idx in levelLabels.indices) {
            textPaint.getTextBounds(levelLabels[idx], 0, levelLabels[idx].length, textBounds)
            val x =
                (viewWidth / (bmiThresholds.size + 1) * (idx + 0.5f)) - textBounds.width() / 2
            // The baseline sits 24 px below the bar, plus half the text height.
            val y = barTop + barHeight + (textBounds.height() / 2) + 24F
            canvas.drawText(levelLabels[idx], x, y, textPaint)
        }

    }

    /**
     * The marker is drawn last so it sits above both the bar and the labels.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLevelBar(canvas)
        drawLabels(canvas)
        drawIndicator(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        // Height is fixed by the bar and label sizes and ignores the height spec; width follows
        // the spec size.
        viewHeight = barHeight + barTop * 2 + labelHeight + 24F
        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }

    /**
     * postInvalidate lets this be called from a non-UI thread.
     */
    fun setCurrentBmi(bmi: Float) {
        currentBmi = bmi;
        postInvalidate()
    }
}
