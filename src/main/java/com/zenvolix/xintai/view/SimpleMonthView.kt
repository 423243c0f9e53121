/*
 * Draws each day cell of a month calendar: the day number, a round fill behind a selected
 * current-month day, and a small dot below the number for days with a scheme. onPreviewHook sizes
 * the circle and dot from the cell size, and the draw hooks reuse those values.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import util.formatMillis

class SimpleMonthView(context : Context) : MonthView(context){
    /**
     * Captured once at construction, so today stays fixed for the view's lifetime.
     */
    private val today: java.util.Calendar = java.util.Calendar.getInstance()
    private var dotRadius = 0f
    private var radius = 0f
    private val schemePaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        isFilterBitmap = true
        color = Color.WHITE
    }
    override fun onPreviewHook() {
        // The circle fits the smaller cell side; a 90 by 120 cell gives radius 45 and dot radius
        // 5.
        radius = Math.min(mItemWidth, mItemHeight) / 2f
        dotRadius = radius / 9
        mSchemePaint.style = android.graphics.Paint.Style.FILL
        mCurMonthTextPaint.isFakeBoldText = false
        mSelectTextPaint.isFakeBoldText = false
    }

    override fun onDrawScheme(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int
    ) {
        // The dot's centre sits three dot radii below the text baseline, under the day number.
        canvas.drawCircle(
            (x + mItemWidth / 2).toFloat(),
            (y + mTextBaseLine).toFloat() + 3 * dotRadius,
            dotRadius,
            mSchemePaint
        )
    }

    override fun onLoopStart(x: Int, y: Int) {
    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {
        // Selected days outside the current month get no circle.
        if (calendar.isCurrentMonth) {
            canvas.drawCircle(
                (x + mItemWidth / 2).toFloat(),
                (y + mItemHeight / 2).toFloat(),
                radius,
                mSelectedPaint
            )
            if (calendar.hasScheme()){
                canvas.drawCircle(
                    (x + mItemWidth / 2).toFloat(),
                    (y + mTextBaseLine).toFloat() + 3 * dotRadius,
                    dotRadius,
                    schemePaint
                )
                // Returning false skips onDrawScheme for this cell, so the white dot stays
                // uncovered.
                return false
            }
        }
        return true
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        // Paint choice goes in order: selected current-month day, then days after today by
        // yyyyMMdd number, then current or other month.
        val cx = x + mItemWidth / 2;
        // Days after today use the other-month paint
        canvas.drawText(
            calendar.day.toString(),
            cx.toFloat(),
            (y + mTextBaseLine).toFloat(),
            if(calendar.isCurrentMonth && isSelected) mSelectTextPaint
                else  if(calendar.toString().toInt() > today.timeInMillis.formatMillis("yyyyMMdd").toInt()) mOtherMonthTextPaint
                else  if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint)
    }
}
