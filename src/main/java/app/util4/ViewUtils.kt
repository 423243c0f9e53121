/*
 * Gathers Android view helpers for building popups, reading screen and status-bar sizes,
 * converting dp to pixels, toggling visibility, hiding and showing the soft keyboard, and testing
 * whether a touch falls outside an EditText. The keyboard helpers go through the input method
 * service. hideKeyboard may plant a hidden focus view so that hiding has a window token to use.
 */
package app.util4

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenvolix.xintai.common.CommonApp

/**
 * Focusable and outside-touchable are set together, so when touchOutsideDismiss is false the popup
 * neither takes focus nor closes on outside touches. The empty background is what lets outside
 * touches dismiss it, and measuring with UNSPECIFIED gives contentView a measured size before the
 * popup is shown.
 */
fun Context.createPopup(layoutId: Int, touchOutsideDismiss: Boolean = true): ContainerPopupWindow {
    return ContainerPopupWindow(View.inflate(this, layoutId, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        isFocusable = touchOutsideDismiss
        isOutsideTouchable = touchOutsideDismiss
        setBackgroundDrawable(BitmapDrawable())
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    }
}

val Context.screenHeight: Int
    get() = resources.displayMetrics.heightPixels

val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

/**
 * Returns dp, not pixels: the system pixel size is divided by the app's density, so 72 px at
 * density 3.0 gives 24.
 */
fun getStatusBarHeight(): Int = Resources.getSystem().let {
    val id = it.getIdentifier("status_bar_height", "dimen", "android")
    (it.getDimensionPixelSize(id) / CommonApp.getInstance().resources.displayMetrics.density).toInt()
}

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which
 * becomes 5.
 */
fun Context.dpToPx(dp: Int) = (dp * this.resources.displayMetrics.density + 0.5f).toInt()
fun View.dpToPx(dp: Int) = (dp * this.resources.displayMetrics.density + 0.5f).toInt()
/**
 * Uses the system display metrics and keeps the fraction, unlike the Int versions.
 */
fun Float.dpFloatToPx() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun Activity.hideKeyboard() {
    var view = window.currentFocus
    //如果没有焦点控件，创建一个focus view
    if (view == null) {
        val decorView = window.decorView
        val focusTag = "keyboardFocusView"
        var focus = decorView.findViewWithTag<View>(focusTag)
        if (focus == null) {
            val editText = EditText(window.context)
            editText.tag = focusTag
            (decorView as ViewGroup).addView(editText, 0, 0)
            focus = editText
        }
        view = focus
        focus.requestFocus()
    }
    if (view != null) {
        hideSoftInput(view)
    }
}

fun Activity.hideSoftInput(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * The id is generated once on first read, so every reader gets the same id.
 */
val viewIdProvider: Int by lazy {
    View.generateViewId()
}

/**
 * Returns false for null or for any view that is not an EditText; a touch exactly on an edge
 * counts as outside because the bounds tests are strict.
 */
fun isTouchOutside(v: View?, event: MotionEvent): Boolean {
    return if (v is EditText) {
        val l = intArrayOf(0, 0)
        v.getLocationOnScreen(l)
        val left = l[0]
        val top = l[1]
        val bottom = top + v.getHeight()
        val right = left + v.getWidth()
        if (event.rawX > left && event.rawX < right && event.rawY > top && event.rawY < bottom) {
            false
        } else true
    } else false
}

fun TextView.setDrawables(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    setCompoundDrawablesWithIntrinsicBounds(
            left?.let { ContextCompat.getDrawable(context, it) },
            top?.let { ContextCompat.getDrawable(context, it) },
            right?.let { ContextCompat.getDrawable(context, it) },
            bottom?.let { ContextCompat.getDrawable(context, it) }
            )
}

fun Activity.showSoftInput(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    view.isFocusable = true
    view.isFocusableInTouchMode = true
    view.requestFocus()
    // When the normal request is refused, a forced toggle is tried instead.
    if (!imm.showSoftInput(view, 0)) {
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }
}
