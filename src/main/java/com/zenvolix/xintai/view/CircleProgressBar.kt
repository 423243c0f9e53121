/*
 * Draws a grey track circle and, over it, a blue arc whose sweep follows the stored progress.
 * setProgress stores the value and invalidates the view so that onDraw repaints it.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * A ring that fills clockwise from the top with the progress, a whole percent. A progress past 100
 * is kept as given and drawn as a full ring.
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0
    /**
     * A 4 dp stroke, turned into pixels for the screen's density.
     */
    private val stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = stroke; color = Color.parseColor("#E0E0E0")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = stroke; strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#1E88E5")
    }
    private val oval = RectF()

    fun getProgress() = progress

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = stroke / 2
        // A stroke is centred on the oval's edge, so insetting the oval by half the stroke keeps
        // the whole stroke inside the padding.
        oval.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // The arc starts at -90°, the top. A progress of 25 sweeps 90°, anything above 100 sweeps
        // 360°, and anything below 0 sweeps nothing.
        canvas.drawArc(oval, -90f, 360f * progress.coerceIn(0, 100) / 100f, false, progressPaint)
    }
}
