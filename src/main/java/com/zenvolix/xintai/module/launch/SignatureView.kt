/*
 * Custom view that records finger strokes into a single Path and draws them with a black 5px
 * stroke. Touch down starts a sub-path, and each move extends it with a smoothed curve. Each move
 * also calls the registered listener's `onSigned`. `clear` empties the path and calls `onClear`.
 * `getSignatureBitmap` snapshots the view at its current size.
 */
package com.zenvolix.xintai.module.launch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class SignatureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val paint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 5f
        color = Color.BLACK
    }

    private val path = Path()
    private var lastX = 0f
    private var lastY = 0f
    private var listener: OnSignedListener? = null

    fun clear() {
        path.reset()
        invalidate()
        listener?.onClear()
    }

    fun getSignatureBitmap(): Bitmap {
        // Uses the laid-out width and height; calling this before layout, when either is 0, makes
        // `createBitmap` throw.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // `draw` includes the view's background as well as the path from `onDraw`.
        draw(Canvas(bitmap))
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(event.x, event.y)
                lastX = event.x
                lastY = event.y
                // Returning true on DOWN is what lets this view receive the following MOVE events.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // The previous point is the control point and the midpoint is the end. For
                // example, last (10,10) and touch (20,30) curve to (15,20), which smooths the
                // stroke.
                path.quadTo(lastX, lastY, (event.x + lastX) / 2, (event.y + lastY) / 2)
                lastX = event.x
                lastY = event.y
                invalidate()
                // Fires on every move event, so the listener is called many times per stroke.
                listener?.onSigned()
            }
            else -> {}
        }
        return super.onTouchEvent(event)
    }

    fun setOnSignedListener(listener: OnSignedListener) {
        this.listener = listener
    }

    interface OnSignedListener {
        fun onSigned()
        fun onClear()
    }
}
