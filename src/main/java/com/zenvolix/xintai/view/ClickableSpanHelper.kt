package com.zenvolix.xintai.view

import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** Makes part of a text a link in the given colour, without underline. */
object ClickableSpanHelper {
    @JvmStatic
    fun setClickableSpan(text: Spannable, color: Int, start: Int, end: Int, onClick: (View) -> Unit) {
        // A part that is not in the text (start -1) gets no link.
        if (start < 0 || end > text.length || start >= end) return
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick(widget)

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
