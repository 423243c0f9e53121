/*
 * Draws a five-level rating bar with a label centred under each level, in one of two modes chosen
 * by showIndicator. In the static mode, set by setIndexLocation, drawBars paints all five coloured
 * blocks in an offscreen layer clipped to a rounded base and puts a downward arrow over the
 * selected block. In the animated mode, set by setIndexLocationWithAnimation, an ObjectAnimator
 * drives the indicator property from 0 to a target. drawProgress then fills the bar in one level
 * colour up to that point and draws a vertical marker at its edge. Both modes read
 * indicatorPosition and selectedIndex.
 */
package com.zenvolix.xintai.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import toast.dpFloatToPx
import toast.getThemeColor
import kotlin.math.abs

class VO2MaxIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var viewWidth = 0f
    private var viewHeight = 0f

    private val arrowSize = dpFloatToPx(8f)
    private val labelTextSize = dpFloatToPx(13f)
    private val textBounds = Rect()
    private val barHeight = dpFloatToPx(10f)
    /**
     * In raw pixels, unlike the dp sizes around it; each block border gets twice this as a gap.
     */
    private val barPadding = 1.5f
    private var topMargin = dpFloatToPx(8f)
    /**
     * Position along the bar in block units, where 5 is the full width.
     */
    private var indicatorPosition = 0f
    private var showIndicator = false
    /**
     * Block that gets the arrow in static mode; -1 hides the arrow.
     */
    private var selectedIndex = -1
    /**
     * Fill colour for the animated mode, picked once per animation; while null, drawProgress falls
     * back to emptyPaint.
     */
    private var highlightPaint: Paint? = null
    private var animator: ValueAnimator = ValueAnimator.ofFloat()

    private val levelLabels = listOf(
        getStringRes(R.string.atrocious),
        getStringRes(R.string.fairly),
        getStringRes(R.string.fine),
        getStringRes(R.string.very_good),
        getStringRes(R.string.excellent),
    )
    private val blockLength get() = viewWidth / 5

    private val barPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getColorCompat(R.color.windowBg_1)
    }

    private val emptyPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getColorCompat(R.color.windowBg_2)
        // SRC_IN keeps a colour only where the layer already has pixels, so in drawBars the blocks
        // take the rounded outline of the base drawn first.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val levelPaint1 = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getColorCompat(R.color.label_weight_1)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val levelPaint2 = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getColorCompat(R.color.label_weight_2)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val levelPaint3 = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getColorCompat(R.color.label_weight_3)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val levelPaint4 = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getColorCompat(R.color.label_weight_4)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val levelPaint5 = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getColorCompat(R.color.label_weight_6)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val labelPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        strokeWidth = dpFloatToPx(1f)
        textSize = labelTextSize
        textAlign = Paint.Align.LEFT
        color = getThemeColor(context, R.attr.text_4)
    }
    private val arrowPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = getThemeColor(context, R.attr.text_1)
    }

    private val levelPaints = listOf(levelPaint1, levelPaint2, levelPaint3, levelPaint4, levelPaint5)

    fun drawProgress(canvas: Canvas) {
        val top = arrowSize + topMargin
        val bottom = top + barHeight
        // Example: width 500, padding 1.5 and position 2.5 give right = 497 × 0.5 = 248.5, about
        // halfway along the bar.
        val right = if (indicatorPosition > 0) {
            (viewWidth - barPadding * 2) * (indicatorPosition / 5)
        } else barPadding


        canvas.drawRect(barPadding, top, right, bottom, highlightPaint ?: emptyPaint)
        canvas.drawRect(right, top, viewWidth - barPadding, bottom, emptyPaint)

        // Four separators at the inner block borders, drawn in the base colour over both fills.
        for (i in 1 until 5) {
            val x = i.toFloat()
            canvas.drawRect(
                blockLength * x - barPadding, top, blockLength * x + barPadding, bottom, barPaint
            )
        }

        if (indicatorPosition < 0) return


        // Vertical marker at the fill edge, from the top of the view down to the bar's bottom,
        // drawn with the label paint's 1 dp stroke.
        canvas.drawLine(
            right,
            0f,
            right, arrowSize + topMargin + barHeight,
            labelPaint,
        )
    }

    fun drawBars(canvas: Canvas) {

        (canvas).saveLayer(0f, 0f, viewWidth, viewHeight, null)

        val top = arrowSize + topMargin
        val bottom = top + barHeight
        canvas.drawRoundRect(
            barPadding, top, viewWidth - barPadding, bottom, barHeight / 2, barHeight / 2, barPaint
        )

        // Each block is inset by barPadding on both sides, leaving a gap where the base colour
        // shows.
        for (i in 0..4) {
            canvas.drawRect(
                blockLength * i + barPadding,
                top,
                blockLength * (i + 1) - barPadding,
                bottom,
                levelPaints[i],
            )
        }
        canvas.restore()

        if (selectedIndex < 0 || selectedIndex > 5) return

        // The triangle points down: its tip sits at y = arrowSize over the block centre, and its
        // base spans 2 × arrowSize along the top edge.
        val centerX = blockLength * selectedIndex + blockLength / 2
        val arrow = Path().apply {
            moveTo(centerX, arrowSize)
            lineTo(centerX - arrowSize, 0f)
            lineTo(centerX + arrowSize, 0f)
            close()
        }
        canvas.drawPath(arrow, arrowPaint)
    }


    fun drawLabels(canvas: Canvas) {
        for (i in 0..4) {
            labelPaint.getTextBounds(levelLabels[i], 0, levelLabels[i].length, textBounds)
            // Centres each label under its block; the baseline sits topMargin plus half the text
            // height above the bottom.
            val x = blockLength * i + blockLength / 2 - textBounds.width() / 2
            val y = viewHeight - textBounds.height() / 2 - topMargin
            canvas.drawText(levelLabels[i], x, y, labelPaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showIndicator) {
            drawProgress(canvas)
        } else {
            drawBars(canvas)
        }
        drawLabels(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the size part of the width spec is used; the height is computed, e.g. 8 + 10 + 13 +
        // 3 × 8 = 55 dp.
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        viewWidth = desiredWidth
        viewHeight = arrowSize + barHeight + labelTextSize + topMargin * 3

        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }

    // Levels are laid out from worst to best, so the index is counted from the right end.
    fun setIndexLocation(index: Int) {
        // Example: index 1 gives block 4, the rightmost, and index 5 gives block 0; postInvalidate
        // lets this be called off the main thread.
        indicatorPosition = (5 - index).toFloat()
        selectedIndex = (5 - index)
        this.showIndicator = false
        postInvalidate()
    }

    private val indicatorProperty = "indicator"

    fun setIndexLocationWithAnimation(index: Int) {
        // Adding 0.5 stops the fill in the middle of the target block: index 3 gives 2.5, halfway
        // along the bar. A negative index gives an empty bar.
        indicatorPosition = (5 - index) + 0.5f
        selectedIndex = (5 - index)
        if (index < 0) {
            indicatorPosition = 0f
            selectedIndex = 0
        }
        this.showIndicator = true
        // abs and the cap keep the list index within 0..4, so selectedIndex 5 from index 0 uses
        // the last colour.
        highlightPaint = levelPaints[abs(selectedIndex).coerceAtMost(levelPaints.size - 1)]
        // ObjectAnimator finds the indicator setter by this name and calls it on each frame from 0
        // up to the target over 600 ms.
        animator = ObjectAnimator.ofFloat(this, indicatorProperty, 0f, indicatorPosition).apply {
            duration = 600
        }
        animator.start()
    }


    /**
     * Every write also moves selectedIndex to the whole block reached, switches to progress mode
     * and redraws.
     */
    var indicator: Float
        get() = indicatorPosition
        set(value) {
            indicatorPosition = value
            selectedIndex = value.toInt()
            this.showIndicator = true
            invalidate()
        }
}
