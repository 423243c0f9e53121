package app.util4

import android.content.Context
import android.util.TypedValue
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Get theme color by attribute id.
 */
fun getThemeColor(context: Context, attrId: Int): Int {
    val typedValue = TypedValue()
    // Follows references, so the attribute must end at a color resource; getColor needs that
    // resource id.
    context.theme.resolveAttribute(attrId, typedValue, true)
    return ContextCompat.getColor(context, typedValue.resourceId)
}

/** Fills the receiver's format placeholders, e.g. "Type: %s".formatString("A") is "Type: A". */
fun String.formatString(vararg args: Any?) = String.format(this, *args)

/**
 * getString
 */
fun Context.getStringRes(@StringRes resId: Int): String {
    return getString(resId)
}

/**
 * Returns an empty string while the fragment has no activity.
 */
fun Fragment.getFragmentString(@StringRes resId: Int): String = activity?.getStringRes(resId) ?: ""
