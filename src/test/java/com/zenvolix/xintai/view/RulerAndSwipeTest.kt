/*
 * Drives custom views with synthetic touches under Robolectric: a value ruler, swipe-to-reveal
 * rows and a sleep bar drawn into a bitmap. Views are measured and laid out at fixed sizes first,
 * so touches land on real geometry. Each gesture step moves the fake clock on, and computeScroll
 * is then called by hand, so a pending scroll has had time to run before the asserts read the
 * result.
 */
package com.zenvolix.xintai.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.welvaria.za.R
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RulerAndSwipeTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Down time and event time are equal and y is fixed at 10, so only x matters. The event is
     * recycled after dispatch, and the clock then moves 500 ms, so every step of a gesture comes
     * half a second after the previous one.
     */
    private fun touch(view: View, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        val e = MotionEvent.obtain(now, now, action, x, 10f, 0)
        view.dispatchTouchEvent(e)
        e.recycle()
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
    }

    /**
     * EXACTLY specs force the given size, so the view has its full width before any touch arrives.
     */
    private fun layout(view: View, w: Int, h: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, w, h)
    }

    @Test
    fun rulerValueFollowsTheDragAndEndsOnAMark() {
        val ruler = RulerView(context)
        layout(ruler, 400, 100)
        val reported = mutableListOf<Float>()
        ruler.setOnValueChangedListener { reported.add(it) }
        ruler.setRange(28f, 38f, 32.2f, 0.1f, 10)
        assertEquals(32.2f, ruler.currentValue)
        // One mark is 8 dp, converted to pixels with the screen density.
        val gap = 8 * context.resources.displayMetrics.density
        // Dragging left by five and a third marks moves the value up five units.
        touch(ruler, MotionEvent.ACTION_DOWN, 300f)
        touch(ruler, MotionEvent.ACTION_MOVE, 300f - gap * 5.3f)
        touch(ruler, MotionEvent.ACTION_UP, 300f - gap * 5.3f)
        // Release settles on a mark: 32.2 + 5.3 marks × 0.1 = 32.73, shown as 32.7.
        ruler.computeScroll()
        assertEquals(32.7f, ruler.getCurrentValue())
        assertEquals(32.7f, reported.last())
        // A drag past the end stops at maxValue; a value set off the range goes to its end.
        touch(ruler, MotionEvent.ACTION_DOWN, 300f)
        // 500 marks is 50 units, far beyond the 38 maximum.
        touch(ruler, MotionEvent.ACTION_MOVE, 300f - gap * 500)
        touch(ruler, MotionEvent.ACTION_UP, 300f - gap * 500)
        assertEquals(38f, ruler.currentValue)
        // 10 lies below the 28 minimum, and the listener is still told of the clamped value.
        ruler.setValue(10)
        assertEquals(28f, ruler.value)
        assertEquals(28f, reported.last())
    }

    private fun swipeRow(): SwipeMenuLayout {
        val row = SwipeMenuLayout(context)
        row.addView(View(context), android.view.ViewGroup.LayoutParams(-1, -1))
        row.addView(View(context), android.view.ViewGroup.LayoutParams(100, -1))
        layout(row, 400, 60)
        return row
    }

    /**
     * The move comes in two halves, so the row sees a moving finger before the release.
     */
    private fun swipe(row: SwipeMenuLayout, dx: Float) {
        touch(row, MotionEvent.ACTION_DOWN, 300f)
        touch(row, MotionEvent.ACTION_MOVE, 300f - dx / 2)
        touch(row, MotionEvent.ACTION_MOVE, 300f - dx)
        touch(row, MotionEvent.ACTION_UP, 300f - dx)
        row.computeScroll()
    }

    @Test
    fun swipeOpensPastHalfTheMenuAndCloses() {
        val row = swipeRow()
        // 40 px is under half of the 100 px menu, so the row springs back; 70 px is over half and
        // opens fully.
        swipe(row, 40f)
        assertEquals(0, row.scrollX)
        swipe(row, 70f)
        assertEquals(100, row.scrollX)
        assertTrue(row.isExpand)
        row.close()
        // The close is animated: a second on the clock lets computeScroll see it finished.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        row.computeScroll()
        assertFalse(row.isExpand)
        swipe(row, 90f)
        // quickClose resets scrollX at once, with no clock advance.
        row.quickClose()
        assertEquals(0, row.scrollX)
    }

    @Test
    fun touchingAnotherRowClosesTheOpenOne() {
        val first = swipeRow()
        val second = swipeRow()
        swipe(first, 90f)
        assertTrue(first.isExpand)
        // The rows share no parent, so the close of the first comes from state held outside both
        // views.
        touch(second, MotionEvent.ACTION_DOWN, 200f)
        touch(second, MotionEvent.ACTION_UP, 200f)
        first.computeScroll()
        assertFalse(first.isExpand)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sleepStagesFadeBelowTheBar() {
        // The themed context supplies the style attributes the bar reads.
        val bar = EnhancedSleepProgressBar(ContextThemeWrapper(context, R.style.AppTheme))
        bar.setSleepData("1111", "4小时0分", "")
        // An unspecified height lets the bar choose its own height for the width of 400.
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        bar.layout(0, 0, bar.measuredWidth, bar.measuredHeight)
        val bitmap = Bitmap.createBitmap(bar.measuredWidth, bar.measuredHeight, Bitmap.Config.ARGB_8888)
        bar.draw(Canvas(bitmap))
        // The fade runs 24 dp down from the bar's bottom (80 dp), from deep sleep's 40% tint to the window colour.
        val density = context.resources.displayMetrics.density
        // The pixel one row below the bar's bottom, in the middle column, must be partly
        // transparent and bluish.
        val top = bitmap.getPixel(200, (80 * density).toInt() + 1)
        assertTrue(Color.alpha(top) < 0x80 && Color.blue(top) - Color.red(top) > 0x40)
    }
}
