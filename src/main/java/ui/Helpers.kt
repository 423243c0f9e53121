package ui

import android.view.View
import app.util4.gone as gone4
import app.util4.visible as visible4

// The helpers of app.util4 under the names and call forms that the screens import from here.

fun View.visible() = visible4()
fun View.gone() = gone4()
@JvmName("visibleOf") fun visible(view: View) = view.visible4()
@JvmName("goneOf") fun gone(view: View) = view.gone4()
