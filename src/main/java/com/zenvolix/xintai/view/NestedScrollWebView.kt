/*
 * Makes a WebView act as a nested scrolling child. Every NestedScrollingChild3 call goes to one
 * NestedScrollingChildHelper, and onTouchEvent feeds it. A touch down starts a vertical nested
 * scroll. Each move first offers the drag to the parent, lets the WebView scroll what is left and
 * then reports what it used and did not use. A touch up or cancel ends the nested scroll. lastY,
 * nestedOffsetY and scrollConsumed carry the state from one event of a gesture to the next.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * A WebView that takes part in nested scrolling, so a collapsing header above it scrolls away with
 * the page.
 */
class NestedScrollWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr), NestedScrollingChild3 {

    /**
     * Nested scrolling is switched on from the start, so a nested scrolling parent sees drags
     * without any setup call.
     */
    private val helper = NestedScrollingChildHelper(this).apply { isNestedScrollingEnabled = true }

    override fun setNestedScrollingEnabled(enabled: Boolean) { helper.isNestedScrollingEnabled = enabled }
    override fun isNestedScrollingEnabled() = helper.isNestedScrollingEnabled
    override fun startNestedScroll(axes: Int) = helper.startNestedScroll(axes)
    override fun startNestedScroll(axes: Int, type: Int) = helper.startNestedScroll(axes, type)
    override fun stopNestedScroll() = helper.stopNestedScroll()
    override fun stopNestedScroll(type: Int) = helper.stopNestedScroll(type)
    override fun hasNestedScrollingParent() = helper.hasNestedScrollingParent()
    override fun hasNestedScrollingParent(type: Int) = helper.hasNestedScrollingParent(type)
    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?) =
        helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int) =
        helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)
    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int, consumed: IntArray) =
        helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed)
    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?) =
        helper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int) =
        helper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean) = helper.dispatchNestedFling(velocityX, velocityY, consumed)
    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float) = helper.dispatchNestedPreFling(velocityX, velocityY)

    private var lastY = 0
    private var nestedOffsetY = 0
    private val scrollConsumed = IntArray(2)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // rawY is in screen coordinates, so it stays steady while a collapsing parent moves this
        // view during the drag.
        val y = event.rawY.toInt()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = y
                // Each gesture starts with no offset taken by the parent.
                nestedOffsetY = 0
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_MOVE -> {
                // dy is positive when the finger moves up: a last y of 500 and a new y of 480 give
                // 20.
                var dy = lastY - y
                lastY = y
                // The parent gets the first share of the drag. If it takes 15 of 20, the page gets
                // 5, and nestedOffsetY adds the 15 to the total taken so far in this gesture.
                if (dispatchNestedPreScroll(0, dy, scrollConsumed, null)) {
                    dy -= scrollConsumed[1]
                    nestedOffsetY += scrollConsumed[1]
                }
                // The parent took part of the moves, so the page scrolls only the rest.
                event.offsetLocation(0f, nestedOffsetY.toFloat())
                // The change in scrollY measures how far the WebView itself scrolled during this
                // event.
                val oldScrollY = scrollY
                val handled = super.onTouchEvent(event)
                // The offset is taken back off, so the event leaves this method with the
                // coordinates it came in with.
                event.offsetLocation(0f, -nestedOffsetY.toFloat())
                val moved = scrollY - oldScrollY
                // The WebView's own scroll is reported as consumed and the rest of dy as
                // unconsumed, so the parent can take what the page could not use, for example at
                // the end of the page.
                dispatchNestedScroll(0, moved, 0, dy - moved, null)
                return handled
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val handled = super.onTouchEvent(event)
                // The WebView handles the release before the nested scroll ends.
                stopNestedScroll()
                return handled
            }
        }
        // Other actions, such as extra pointers, go straight to the WebView.
        return super.onTouchEvent(event)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Dispatches only reach a parent while a nested scroll is active, so one is started again
        // when the page is stopped at its top or bottom edge.
        if (clampedY) startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
    }
}
