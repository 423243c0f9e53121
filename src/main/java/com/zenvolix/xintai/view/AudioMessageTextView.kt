/*
 * Shows an audio message's length in seconds and sets its own width in proportion to that length.
 * onMeasure records the width on offer, setText parses the number of seconds, and onDraw scales
 * the width by duration over maxDuration.
 */
package com.zenvolix.xintai.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.welvaria.za.R

class AudioMessageTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var showUnit: Boolean = true

    /**
     * auto adjust width by audio message duration
     */
    var maxDuration = 0

    /**
     * duration in seconds
     */
    var duration = 0

    private var maxWidth = 0
    private var scaledWidth = 0

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.AudioMessageTextView)
        // Attributes are read by index: 0 for showUnit (default true) and 1 for maxDuration
        // (default 20).
        showUnit = ta.getBoolean(0,true)
        maxDuration = ta.getInt(1,20)
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Integer scaling, e.g. 600 px * 5 s / 20 = 150 px. A maxDuration of 0 throws
        // ArithmeticException. The width follows the scaled width here.
        scaledWidth = maxWidth * duration / maxDuration
        if (scaledWidth != width)
            width = scaledWidth
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        maxWidth = MeasureSpec.getSize(widthMeasureSpec)
    }

    @SuppressLint("SetTextI18n")
    override fun setText(text: CharSequence?, type: BufferType?) {
        // The unit mark is added only to the shown text, while duration is parsed from the bare
        // text. So "5" shows as "5 ″" and sets duration to 5, and non-numeric text throws
        // NumberFormatException.
        super.setText(if (text == null || !showUnit) text else "$text \u2033", type)
        if(text.isNullOrEmpty()) return
        duration = text.toString().toInt()
    }
}
