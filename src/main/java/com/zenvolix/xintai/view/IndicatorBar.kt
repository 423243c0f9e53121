/*
 * Draws a three-part horizontal bar for the low, normal and high ranges, with a downward arrow
 * over the active part and optional labels beneath. setCurrent or setRange compares a value with
 * lowValue and highValue, stores the result in state and requests a redraw. onDraw then brightens
 * that part and centres the arrow on it. Every position comes from the width stored in onMeasure
 * and the fixed dp sizes.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.tools.getColorCompat
import kotlin.jvm.JvmOverloads
import app.session2.UserSession
import util.dpFloatToPx
import util.getThemeColor

class IndicatorBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var width: Float = 0f
    private var height: Float = 0f

    /**
     * 0 means normal, 1 low and 2 high; the initial -1 highlights no part and draws no arrow.
     */
    var state = -1

    val arrowSize = dpFloatToPx(8f)
    val padding = dpFloatToPx(4f)
    val textSize = dpFloatToPx(10f)

    var lowText = ""
    var normalText = ""
    var highText = ""

    /**
     * The three fractions add to 1, so the parts end at the right edge; at width 1000 px they span
     * 0–187, 187–533 and 533–1000.
     */
    private val lowLength get() = width * 0.187f
    private val normalLength get() = width * 0.346f
    private val highLength get() = width * 0.467f


    val textBounds = Rect()

    private val lowColor = getColorCompat(R.color.label_three_low)
    private val normalColor = getColorCompat(R.color.label_three_normal)
    private val highColor = getColorCompat(R.color.label_three_high)

    val lowPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = lowColor
    }
    val normalPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = normalColor
    }
    val highPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = highColor
    }

    val textPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        strokeWidth = dpFloatToPx(1f)
        textSize = this@IndicatorBar.textSize
        textAlign = Paint.Align.LEFT
        color = getThemeColor(this@IndicatorBar.context, R.attr.text_4)
    }
    var showText: Boolean = false
    var lowValue = 0f
    var highValue = 0f

    init {
        // Styleable indices: 0 highText, 1 highValue, 2 lowText, 3 lowValue, 4 normalText, 5 showText
        context.obtainStyledAttributes(attrs, R.styleable.IndicatorBar).apply {
            showText = getBoolean(5, false)
            lowText = getString(2) ?: ""
            normalText = getString(4) ?: ""
            highText = getString(0) ?: ""
            // Without the lowValue or highValue attributes, the thresholds fall back to the
            // temperature limits held by UserSession.
            lowValue = getFloat(
                3, UserSession.temperatureLow.toFloat()
            )
            highValue = getFloat(
                1, UserSession.temperatureHigh.toFloat()
            )
            recycle()
        }
    }

    fun drawBar(canvas: Canvas) {
        val radius = (height / 2)
        // Each draw first resets every part to alpha 102, about 40%, and then raises only the part
        // matching state to full opacity.
        normalPaint.alpha = 102
        lowPaint.alpha = 102
        highPaint.alpha = 102

        when (state) {
            0 -> {
                normalPaint.alpha = 255
            }
            1 -> {
                lowPaint.alpha = 255
            }
            2 -> {
                highPaint.alpha = 255
            }
        }

        // The bar fills the band from arrowSize + padding to 2 × arrowSize + padding, just below
        // the arrow; with the default sizes that is 12 dp to 20 dp.
        canvas.drawRoundRect(
            0f, (arrowSize + padding), lowLength, arrowSize * 2 + padding, radius, radius, lowPaint
        )
        canvas.drawRoundRect(
            lowLength,
            arrowSize + padding,
            lowLength + normalLength,
            arrowSize * 2 + padding,
            radius,
            radius,
            normalPaint
        )
        canvas.drawRoundRect(
            lowLength + normalLength,
            arrowSize + padding,
            lowLength + normalLength + highLength,
            arrowSize * 2 + padding,
            radius,
            radius,
            highPaint
        )
    }


    fun drawArrow(canvas: Canvas, position: Int) {
        // Positions use the same codes as state, so 1 centres on the low part, 0 on the normal
        // part and 2 on the high part; any other value draws nothing.
        val center = when (position) {
            0 -> lowLength + normalLength / 2
            1 -> lowLength / 2
            2 -> lowLength + normalLength + highLength / 2
            else -> -1f
        }
        if (center < 0) return
        val path = Path()
        path.moveTo(center, arrowSize)
        path.lineTo(center - arrowSize, 0f)
        path.lineTo(center + arrowSize, 0f)
        path.close()
        canvas.drawPath(path, textPaint)
    }

    fun drawLabels(canvas: Canvas, showText: Boolean) {
        if (!showText) return
        textPaint.getTextBounds(lowText, 0, lowText.length, textBounds)
        canvas.drawText(
            lowText,
            lowLength / 2 - textBounds.width() / 2,
            height - padding,
            textPaint
        )
        textPaint.getTextBounds(normalText, 0, normalText.length, textBounds)
        canvas.drawText(
            normalText,
            (lowLength + normalLength / 2) - textBounds.width() / 2,
            height - padding,
            textPaint
        )
        textPaint.getTextBounds(highText, 0, highText.length, textBounds)
        canvas.drawText(
            highText,
            (lowLength + normalLength + highLength / 2) - textBounds.width() / 2,
            height - padding,
            textPaint
        )
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLabels(canvas, showText)
        drawArrow(canvas, state)
        drawBar(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        // Height ignores the spec and is two arrow-plus-padding bands plus one text line, 34 dp
        // with the default sizes, whether labels are shown or not.
        height = (arrowSize + padding) * 2 + textSize
        setMeasuredDimension(width.toInt(), height.toInt())
    }

    fun setCurrent(current: Float) {
        // The checks run in order, so a value equal to lowValue counts as low; with lowValue 36
        // and highValue 37.3, 36.5 gives normal and 38 gives high.
        state = if (current in 0f..lowValue) 1
        else if (current in lowValue..highValue) 0
        else 2
        postInvalidate()
    }

    fun setRange(
        current: Float, lowValue: Float, highValue: Float
    ) {
        // The thresholds are stored before setCurrent runs, because setCurrent reads them to
        // choose state.
        this.lowValue = lowValue
        this.highValue = highValue
        setCurrent(current)
    }

    companion object
}
