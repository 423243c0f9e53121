/*
 * Draws a fixed-height risk bar for blood-fat results: four equal segments across the full width,
 * with a small downward triangle above the segment for the level in current. Setting current
 * stores a level and requests a redraw. onDraw draws the triangle only for a level from 1 to 4,
 * and always draws the four segments. Segment colours are read once from styled attributes at
 * construction, before the paints are built. Width follows the parent's measure spec, while height
 * is fixed by the arrow size and spacing.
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
import app.config3.StyleableIds
import util.dpFloatToPx
import util.getThemeColor
import com.welvaria.za.R
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes

class BloodFatsIndicatorBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val LEVEL_NORMAL = 1
        const val LEVEL_MODERATE = 2
        const val LEVEL_HIGH = 3
        const val LEVEL_EXTRA_HIGH = 4
    }

    private var viewWidth = 0f
    private var viewHeight = 0f

    private val arrowSize = dpFloatToPx(8f)
    private val blockSpacing = dpFloatToPx(4f)
    private val textSize = dpFloatToPx(7f)

    /**
     * Level whose segment gets the triangle. The setter keeps only 1 to 4 and turns any other
     * value into -1, which hides the triangle. postInvalidate lets it be set from any thread.
     */
    var current: Int = -1
        set(value) {
            field = when (value) {
                1 -> LEVEL_NORMAL
                2 -> LEVEL_MODERATE
                3 -> LEVEL_HIGH
                4 -> LEVEL_EXTRA_HIGH
                else -> -1
            }
            postInvalidate()
        }

    private var text1 = ""
    private var text2 = ""
    private var text3 = ""
    private val labels = mutableListOf(
        getStringRes(R.string.normal),
        getStringRes(R.string.moderate_risk),
        getStringRes(R.string.high_risk_bf),
        getStringRes(R.string.extremely_high_risk)
    )
    private val textBounds = Rect()

    private var inactiveColor = getColorCompat(R.color.label_4)
    private var normalColor = Color.parseColor("#FF4DBE85")
    private var moderateColor = Color.parseColor("#FFF3643A")
    private var highColor = getColorCompat(R.color.label_error)

    /**
     * Reads the segment colours by attribute index, in the order inactive, normal, moderate, high.
     * Missing attributes fall back to the same defaults the fields start with, and the typed array
     * is recycled once read.
     */
    init {
        context.obtainStyledAttributes(attrs, StyleableIds.BloodFatsIndicatorBar).apply {
            inactiveColor = getColor(
                0, getColorCompat(R.color.label_4)
            )
            normalColor = getColor(1, Color.parseColor("#FF4DBE85"))
            moderateColor = getColor(2, Color.parseColor("#FFF3643A"))
            highColor = getColor(3, getColorCompat(R.color.label_error))
            recycle()
        }
    }

    /**
     * The paints are declared after the init block, so Kotlin initialises them after the
     * attributes are read and they take the styled colours rather than the field defaults.
     */
    private val normalPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = normalColor
    }
    private val inactivePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = inactiveColor
    }
    private val moderatePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = moderateColor
    }
    private val highPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = highColor
    }
    private val arrowPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        strokeWidth = dpFloatToPx(1f)
        textSize = this@BloodFatsIndicatorBar.textSize
        textAlign = Paint.Align.LEFT
        color = getThemeColor(context, R.attr.text_4)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        // Height ignores the height spec. With the default sizes it is (8dp + 4dp) * 2 = 24dp: the
        // top 8dp holds the triangle, followed by a 4dp gap before the segments.
        viewHeight = (arrowSize + blockSpacing) * 2
        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }

    private fun getBlockLength(): Float {
        return viewWidth / 4
    }

    private fun getNormalLength(): Float {
        return viewWidth * 0.346f
    }

    private fun getLowLength(): Float {
        return viewWidth * 0.187f
    }

    private fun getHighLength(): Float {
        return viewWidth * 0.467f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (current in 1..4) {
            drawArrow(canvas, current)
        }
        drawBlocks(canvas)
    }

    private fun drawBlocks(canvas: Canvas) {
        // With the default sizes the segments run from 12dp to 20dp, below the triangle and gap.
        // The corner radius is half the whole view height, not half the segment height.
        val top = arrowSize + blockSpacing
        val bottom = arrowSize * 2 + blockSpacing
        val radius = viewHeight / 2

        // The segments sit edge to edge, each a quarter of the width, in a fixed paint order that
        // does not depend on current: normal, inactive, moderate, high.
        canvas.drawRoundRect(
            0f, top, getBlockLength(), bottom, radius, radius, normalPaint
        )
        canvas.drawRoundRect(
            getBlockLength(), top, getBlockLength() * 2, bottom, radius, radius, inactivePaint
        )
        canvas.drawRoundRect(
            getBlockLength() * 2,
            top,
            getBlockLength() * 3,
            bottom,
            radius,
            radius,
            moderatePaint
        )
        canvas.drawRoundRect(
            getBlockLength() * 3, top, getBlockLength() * 4, bottom, radius, radius, highPaint
        )
    }

    // Downward-pointing triangle centred above the block of the given level
    private fun drawArrow(canvas: Canvas, level: Int) {
        // Centre of the level's segment: (level - 1) quarters plus half a quarter. With a 400px
        // width, LEVEL_HIGH gives 200 + 50 = 250.
        val positionX = when (level) {
            LEVEL_NORMAL -> getBlockLength() / 2
            LEVEL_MODERATE -> getBlockLength() + getBlockLength() / 2
            LEVEL_HIGH -> getBlockLength() * 2 + getBlockLength() / 2
            LEVEL_EXTRA_HIGH -> getBlockLength() * 3 + getBlockLength() / 2
            else -> -1f
        }
        // Only reached for levels outside 1 to 4, which onDraw already filters out.
        if (positionX < 0) {
            return
        }
        val path = Path().apply {
            // The apex sits arrowSize below the top edge and the base lies along y = 0. The
            // triangle is therefore twice arrowSize wide and points down at the segments.
            moveTo(positionX, arrowSize)
            lineTo(positionX - arrowSize, 0f)
            lineTo(positionX + arrowSize, 0f)
            close()
        }
        canvas.drawPath(path, arrowPaint)
    }
}
