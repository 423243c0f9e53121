/*
 * Each function delegates to an app.util4 helper imported under a name ending in 4, which keeps a
 * wrapper from calling itself. Most helpers come twice: as an extension for Kotlin and as a
 * top-level form taking the receiver as its first argument. Both forms compile to the same static
 * signature in this file's class, so the second carries its own @JvmName. Without it, fun
 * View.visible() and fun visible(view: View) would both be visible(View). Nothing here holds
 * state.
 */
package toast

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.Calendar
import java.util.Date
import app.util4.NumberFormatUtils
import app.util4.canResolveIntent as canResolveIntent4
import app.util4.createPopup as createPopup4
import app.util4.dayOfMonth as dayOfMonth4
import app.util4.dpFloatToPx as dpFloatToPx4
import app.util4.dpToPx as dpToPx4
import app.util4.formatCalendar as formatCalendar4
import app.util4.formatDate as formatDate4
import app.util4.formatMillis as formatMillis4
import app.util4.getFragmentString as getFragmentString4
import app.util4.getStringRes as getStringRes4
import app.util4.getThemeColor as getThemeColor4
import app.util4.getVersionName as getVersionName4
import app.util4.gone as gone4
import app.util4.hideKeyboard as hideKeyboard4
import app.util4.hideSoftInput as hideSoftInput4
import app.util4.hourOfDay as hourOfDay4
import app.util4.ifTrue as ifTrue4
import app.util4.invisible as invisible4
import app.util4.isSameDay as isSameDay4
import app.util4.isSameWeek as isSameWeek4
import app.util4.md5 as md54
import app.util4.minute as minute4
import app.util4.month as month4
import app.util4.openInstallSettings as openInstallSettings4
import app.util4.setDrawables as setDrawables4
import app.util4.setToMaximum as setToMaximum4
import app.util4.setToMinimum as setToMinimum4
import app.util4.showSoftInput as showSoftInput4
import app.util4.startActivityWithExtras as startActivityWithExtras4
import app.util4.startOfDayMillis as startOfDayMillis4
import app.util4.startOfNextDayMillis as startOfNextDayMillis4
import app.util4.visible as visible4
import app.util4.withTime as withTime4
import app.util4.year as year4

// The helpers of app.util4 under the names and call forms that the screens import from here.

val gson get() = app.util4.gson
/**
 * gsonOf keeps this apart from getGson(), the getter that the gson property above compiles to.
 */
@JvmName("gsonOf") fun getGson() = app.util4.gson
fun toJson(obj: Any) = app.util4.toJson(obj)
/**
 * Any.toJson() and toJson(obj) make the same call; toJsonOf keeps their JVM names apart.
 */
@JvmName("toJsonOf") fun Any.toJson() = app.util4.toJson(this)
fun View.visible() = visible4()
fun View.gone() = gone4()
fun View.invisible() = invisible4()
@JvmName("visibleOf") fun visible(view: View) = view.visible4()
@JvmName("goneOf") fun gone(view: View) = view.gone4()
@JvmName("invisibleOf") fun invisible(view: View) = view.invisible4()
fun Long.formatMillis(pattern: String) = formatMillis4(pattern)
@JvmName("formatMillisOf") fun formatMillis(millis: Long, pattern: String) = millis.formatMillis4(pattern)
fun Calendar.formatCalendar(pattern: String) = formatCalendar4(pattern)
@JvmName("formatCalendarOf") fun formatCalendar(calendar: Calendar, pattern: String) = calendar.formatCalendar4(pattern)
fun Date.formatDate(pattern: String) = formatDate4(pattern)
@JvmName("formatDateOf") fun formatDate(date: Date, pattern: String) = date.formatDate4(pattern)
/**
 * These are read-write, so assigning calendar.month writes through the util4 property on that
 * Calendar.
 */
var Calendar.year: Int get() = year4; set(value) { year4 = value }
var Calendar.month: Int get() = month4; set(value) { month4 = value }
var Calendar.dayOfMonth: Int get() = dayOfMonth4; set(value) { dayOfMonth4 = value }
@JvmName("yearValue") fun Calendar.year() = year4
@JvmName("monthValue") fun Calendar.month() = month4
@JvmName("dayOfMonthValue") fun Calendar.dayOfMonth() = dayOfMonth4
/**
 * These would otherwise compile to getYear(Calendar) and the like, the same names as the property
 * getters above, hence the Value names.
 */
@JvmName("getYearValue") fun Calendar.getYear() = year4
@JvmName("getMonthValue") fun Calendar.getMonth() = month4
@JvmName("getDayOfMonthValue") fun Calendar.getDayOfMonth() = dayOfMonth4
@JvmName("getHourOfDayValue") fun Calendar.getHourOfDay() = hourOfDay4
@JvmName("getMinuteValue") fun Calendar.getMinute() = minute4
/**
 * Hour and minute have only function forms here, and these write through the util4 properties.
 */
@JvmName("setHourOfDayValue") fun Calendar.setHourOfDay(value: Int) { hourOfDay4 = value }
@JvmName("setMinuteValue") fun Calendar.setMinute(value: Int) { minute4 = value }
@JvmName("yearOf") fun getYear(calendar: Calendar) = calendar.year4
@JvmName("monthOf") fun getMonth(calendar: Calendar) = calendar.month4
@JvmName("dayOfMonthOf") fun getDayOfMonth(calendar: Calendar) = calendar.dayOfMonth4
@JvmName("setHourOfDayOf") fun setHourOfDay(calendar: Calendar, value: Int) { calendar.hourOfDay4 = value }
@JvmName("setMinuteOf") fun setMinute(calendar: Calendar, value: Int) { calendar.minute4 = value }
/**
 * An omitted second or milliSec is passed on as 0, so withTime(8, 30) hands util4 the time
 * 8:30:00.000.
 */
fun Calendar.withTime(hourOfDay: Int, minute: Int, second: Int = 0, milliSec: Int = 0) = withTime4(hourOfDay, minute, second, milliSec)
@JvmName("setToMaximumOf") fun setToMaximum(calendar: Calendar, field: Int) = calendar.setToMaximum4(field)
@JvmName("setToMinimumOf") fun setToMinimum(calendar: Calendar, field: Int) = calendar.setToMinimum4(field)
fun Calendar.startOfDayMillis() = startOfDayMillis4()
fun Calendar.startOfNextDayMillis() = startOfNextDayMillis4()
/**
 * The property and the function forms call the same helper, and each read computes the value
 * afresh.
 */
val Calendar.startOfNextDayMillis get() = startOfNextDayMillis4()
@JvmName("startOfDayMillisOf") fun startOfDayMillis(calendar: Calendar) = calendar.startOfDayMillis4()
@JvmName("startOfNextDayMillisOf") fun startOfNextDayMillis(calendar: Calendar) = calendar.startOfNextDayMillis4()
@JvmName("isSameDayOf") fun isSameDay(first: Calendar, second: Calendar) = first.isSameDay4(second)
fun Context.getThemeColor(attrId: Int) = getThemeColor4(this, attrId)
fun View.getThemeColor(attrId: Int) = getThemeColor4(context, attrId)
/**
 * requireContext throws IllegalStateException when the fragment is not attached, so this form
 * suits only attached fragments.
 */
fun Fragment.getThemeColor(attrId: Int) = getThemeColor4(requireContext(), attrId)
@JvmName("themeColorOf") fun getThemeColor(context: Context, attrId: Int) = getThemeColor4(context, attrId)
fun Fragment.getFragmentString(resId: Int) = getFragmentString4(resId)
/**
 * The Float forms need no Context; the Int forms below take one from the receiver or an argument.
 */
@JvmName("dpFloatToPxOf") fun dpFloatToPx(dp: Float) = dp.dpFloatToPx4()
fun Float.dpFloatToPx() = dpFloatToPx4()
fun Context.dpToPx(dp: Int) = dpToPx4(dp)
fun View.dpToPx(dp: Int) = dpToPx4(dp)
@JvmName("dpToPxOf") fun dpToPx(context: Context, dp: Int) = context.dpToPx4(dp)
fun Activity.hideSoftInput(view: View) = hideSoftInput4(view)
fun Activity.showSoftInput(view: View) = showSoftInput4(view)
@JvmName("hideSoftInputOf") fun hideSoftInput(activity: Activity, view: View) = activity.hideSoftInput4(view)
@JvmName("showSoftInputOf") fun showSoftInput(activity: Activity, view: View) = activity.showSoftInput4(view)
/**
 * Each side defaults to null and is passed on as given, so callers can name only the sides they
 * set.
 */
fun TextView.setDrawables(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) = setDrawables4(left, top, right, bottom)
fun String.md5() = md54()
inline fun <T> Boolean.ifTrue(block: () -> T): T? = ifTrue4(block)
/**
 * Null is accepted and passed to NumberFormatUtils.format with one digit of precision unless told
 * otherwise.
 */
fun Number?.formatDecimal(precision: Int = 1) = NumberFormatUtils.format(this, precision)
@JvmName("formatDecimalOf") fun formatDecimal(value: Number?, precision: Int = 1) = NumberFormatUtils.format(value, precision)
fun Number?.isNullOrZero() = NumberFormatUtils.isNullOrZero(this)
/**
 * isNull answers as isNullOrZero does, so a zero value also counts.
 */
fun Number?.isNull() = NumberFormatUtils.isNullOrZero(this)
@JvmName("isNullOf") fun isNull(value: Number?) = NumberFormatUtils.isNullOrZero(value)
/**
 * Each read returns the util4 object, letting screens write LogUtils and ToastHelper as if they
 * were local objects.
 */
val LogUtils get() = app.util4.AppLogger
val ToastHelper get() = app.util4.Toaster
object AppToast {
    /**
     * showView and showText make the same call.
     */
    fun showView(stringRes: Int) = app.util4.Toaster.showText(stringRes)
    fun showText(stringRes: Int) = app.util4.Toaster.showText(stringRes)
}
fun View.hide() = gone4()
fun Activity.hideKeyboard() = hideKeyboard4()
@JvmName("hideKeyboardOf") fun hideKeyboard(activity: Activity) = activity.hideKeyboard4()
fun isTouchOutside(view: View?, event: android.view.MotionEvent) = app.util4.isTouchOutside(view, event)
fun Context.getStringRes(resId: Int) = getStringRes4(resId)
fun Context.getVersionName() = getVersionName4()
fun Context.openInstallSettings() = openInstallSettings4()
fun Context.createPopup(layoutId: Int, touchOutsideDismiss: Boolean = true) = createPopup4(layoutId, touchOutsideDismiss)
fun android.content.Intent.canResolveIntent(context: Context) = canResolveIntent4(context)
/**
 * The reified type names the activity to start, and only Number values can go in as extras, e.g.
 * startActivityWithExtras<SomeActivity>("id" to 5).
 */
inline fun <reified T : Activity> Activity.startActivityWithExtras(vararg params: Pair<String, Number>) = startActivityWithExtras4(T::class.java, *params)
/**
 * runIf is ifTrue under another name.
 */
inline fun <T> Boolean.runIf(block: () -> T): T? = ifTrue4(block)
fun Calendar.isSameDay(other: Calendar) = isSameDay4(other)
@JvmName("isSameWeekOf") fun isSameWeek(first: Calendar, second: Calendar) = first.isSameWeek4(second)
fun String.isValidPhone() = app.util4.PhoneValidator.isValidPhone(this)
/**
 * join and joinTexts are the same call; the vararg is spread, so util4 receives each text, nulls
 * included.
 */
fun join(separator: String, vararg texts: String?) = app.util4.joinTexts(separator, *texts)
fun joinTexts(separator: String, vararg texts: String?) = app.util4.joinTexts(separator, *texts)
/**
 * formatNumber, formatDouble and formatFixed are one call under three names; formatCount uses
 * format's single-argument form.
 */
fun Number?.formatNumber(digits: Int = 1) = NumberFormatUtils.format(this, digits)
fun Number?.formatDouble(digits: Int = 1) = NumberFormatUtils.format(this, digits)
fun Number?.formatFixed(digits: Int = 1) = NumberFormatUtils.format(this, digits)
fun Number?.formatCount() = NumberFormatUtils.format(this)
/**
 * Answers as isNullOrZero does.
 */
fun Number?.isInvalidNumber() = NumberFormatUtils.isNullOrZero(this)
fun Calendar.setToMaximum(field: Int) = setToMaximum4(field)
/**
 * These are the same helpers as setToMaximumOf and setToMinimumOf, in extension form.
 */
fun Calendar.setToMinimum(field: Int) = setToMinimum4(field)
