package com.zenlenix.jkit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.util4.AppLogger
import app.util4.NumberFormatUtils
import app.util4.Toaster
import app.util4.formatMillis
import app.util4.md5
import app.util4.setDrawables
import com.google.gson.Gson

// The kit names the screens call for the app.util4 helpers.

object JsonKit {
    @JvmStatic
    fun getInstance(): Gson = app.util4.gson

    @JvmStatic
    fun parseToJson(obj: Any): String = app.util4.toJson(obj)
}

object TimeKit {
    @JvmStatic
    fun toPatternString(millis: Long, pattern: String): String = millis.formatMillis(pattern)
}

object LogKit {
    @JvmStatic
    fun d(tag: Any?, vararg msg: Any?) = AppLogger.d(tag, *msg)

    @JvmStatic
    fun w(tag: Any?, vararg msg: Any?) = AppLogger.w(tag, *msg)
}

object ToastKit {
    @JvmStatic
    fun show(@StringRes stringRes: Int) = Toaster.show(stringRes)
}

object StringKit {
    /** The non-blank parts joined by the separator: ("/", "a", null, "b") gives "a/b". */
    @JvmStatic
    fun combineString(separator: String, vararg parts: String?): String =
        parts.filterNot { it.isNullOrBlank() }.joinToString(separator)
}

object UIKit {
    @JvmStatic
    fun visible(view: View?) { view?.visibility = View.VISIBLE }

    @JvmStatic
    fun gone(view: View?) { view?.visibility = View.GONE }

    @JvmStatic
    fun invisible(view: View?) { view?.visibility = View.INVISIBLE }

    @JvmStatic
    fun setCompoundDrawable(
        textView: TextView, @DrawableRes left: Int?, @DrawableRes top: Int?,
        @DrawableRes right: Int?, @DrawableRes bottom: Int?
    ) = textView.setDrawables(left, top, right, bottom)
}

object IntentKit {
    /** Starts the activity; from a context that is not an activity it starts a new task. */
    @JvmStatic
    fun start(context: Context, activity: Class<out Activity>) =
        context.startActivity(Intent(context, activity).apply {
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
}

fun View.visible() = UIKit.visible(this)
fun View.gone() = UIKit.gone(this)
fun View.invisible() = UIKit.invisible(this)

fun Long.toPatternString(pattern: String) = TimeKit.toPatternString(this, pattern)

/** At most [digits] decimals, trailing zeros dropped: 5.65 gives "5.7", 6.0 gives "6". */
fun Number.round(digits: Int = 1) = NumberFormatUtils.format(this, digits)

fun String.toMD5() = md5()
