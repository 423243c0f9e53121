/*
 * Lets an ImageSpan sit on the vertical middle of the text around it. getSize reshapes the line's
 * font metrics around that middle, and draw moves the drawable to the same place.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** An image in a text, centred on the line's text rather than sitting on its baseline. */
class DrawableCenterSpan(drawable: Drawable) : ImageSpan(drawable) {

    /**
     * The bounds are set from the drawable's own size because getSize and draw read them; the !!
     * throws when no drawable is returned.
     */
    constructor(context: Context, @DrawableRes resId: Int) :
        this(ContextCompat.getDrawable(context, resId)!!.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) })

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            val font = paint.fontMetricsInt
            // Ascent is negative, so the middle lies above the baseline: ascent -30 and descent 10
            // give -10. A drawable 40 pixels high then gets ascent -30 and descent 10.
            val center = (font.descent + font.ascent) / 2
            fm.ascent = center - bounds.height() / 2
            fm.descent = center + bounds.height() / 2
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        // The width is bounds.right, which equals the drawable's width only while its left bound
        // is 0, as the resource constructor sets it.
        return bounds.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        val font = paint.fontMetricsInt
        canvas.save()
        // y is the baseline. Adding the text's middle and taking away half the drawable's height
        // puts the drawable's top exactly where its centre lands on the text's middle.
        canvas.translate(x, (y + (font.descent + font.ascent) / 2 - d.bounds.height() / 2).toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
