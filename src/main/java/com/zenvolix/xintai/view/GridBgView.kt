/*
 * Draws a grid of lines every 30 px across the view, with onDraw taking its extent from the spec
 * sizes that onMeasure stores.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.tools.getColorCompat

class GridBgView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var width = 0
    private var height = 0
    val step = 30
    val gridPaint = Paint().apply {
        isAntiAlias = true
        color = getColorCompat(R.color.label_error)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        (0..width step step).forEach {
            canvas.drawLine(it.toFloat(), 0f, it.toFloat(), height.toFloat(), gridPaint)
        }
        (0..height step step).forEach {
            canvas.drawLine(0f, it.toFloat(), width.toFloat(), it.toFloat(), gridPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)
    }
}
