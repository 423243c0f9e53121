/*
 * Each declaration forwards to its namesake in app.util4, reached through an alias ending in 4 so
 * the local declaration doesn't call itself. Many helpers exist in two or three forms: an
 * extension, an extension property and a plain function. These can compile to the same static JVM
 * method, such as getMonth(Calendar) or toJson(Object), so @JvmName renames one side to keep them
 * apart.
 */
package utils

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.util4.NumberFormatUtils
import java.util.Calendar
import app.util4.dayOfMonth as dayOfMonth4
import app.util4.dpToPx as dpToPx4
import app.util4.formatCalendar as formatCalendar4
import app.util4.formatMillis as formatMillis4
import app.util4.getThemeColor as getThemeColor4
import app.util4.gone as gone4
import app.util4.hourOfDay as hourOfDay4
import app.util4.invisible as invisible4
import app.util4.minute as minute4
import app.util4.month as month4
import app.util4.setToMaximum as setToMaximum4
import app.util4.setToMinimum as setToMinimum4
import app.util4.startOfNextDayMillis as startOfNextDayMillis4
import app.util4.visible as visible4
import app.util4.year as year4

// The helpers of app.util4 under the names and call forms that the screens import from here.

val gson get() = app.util4.gson
/**
 * This and the extension below would both compile to toJson(Object), so the extension is named
 * toJsonOf.
 */
fun toJson(obj: Any) = app.util4.toJson(obj)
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
/**
 * Each of these properties compiles to a getter and a setter such as getYear(Calendar) and
 * setYear(Calendar, int). The functions below carry Value or Of in their JVM names so they don't
 * clash with them.
 */
var Calendar.year: Int get() = year4; set(value) { year4 = value }
var Calendar.month: Int get() = month4; set(value) { month4 = value }
var Calendar.dayOfMonth: Int get() = dayOfMonth4; set(value) { dayOfMonth4 = value }
var Calendar.hourOfDay: Int get() = hourOfDay4; set(value) { hourOfDay4 = value }
var Calendar.minute: Int get() = minute4; set(value) { minute4 = value }
@JvmName("yearValue") fun Calendar.year() = year4
@JvmName("monthValue") fun Calendar.month() = month4
@JvmName("dayOfMonthValue") fun Calendar.dayOfMonth() = dayOfMonth4
/**
 * Renamed because the month property above already takes getMonth(Calendar) on the JVM.
 */
@JvmName("getMonthValue") fun Calendar.getMonth() = month4
@JvmName("getHourOfDayValue") fun Calendar.getHourOfDay() = hourOfDay4
@JvmName("getMinuteValue") fun Calendar.getMinute() = minute4
/**
 * setHourOfDay(Calendar, int) is already the hourOfDay property's setter, so this one is named
 * setHourOfDayValue.
 */
@JvmName("setHourOfDayValue") fun Calendar.setHourOfDay(value: Int) { hourOfDay4 = value }
@JvmName("setMinuteValue") fun Calendar.setMinute(value: Int) { minute4 = value }
@JvmName("monthOf") fun getMonth(calendar: Calendar) = calendar.month4
@JvmName("setHourOfDayOf") fun setHourOfDay(calendar: Calendar, value: Int) { calendar.hourOfDay4 = value }
@JvmName("setMinuteOf") fun setMinute(calendar: Calendar, value: Int) { calendar.minute4 = value }
@JvmName("setToMaximumOf") fun setToMaximum(calendar: Calendar, field: Int) = calendar.setToMaximum4(field)
@JvmName("setToMinimumOf") fun setToMinimum(calendar: Calendar, field: Int) = calendar.setToMinimum4(field)
/**
 * Kotlin allows a function and a property of one name here. The property's getter compiles to
 * getStartOfNextDayMillis, and the plain form below takes the Of name.
 */
fun Calendar.startOfNextDayMillis() = startOfNextDayMillis4()
val Calendar.startOfNextDayMillis get() = startOfNextDayMillis4()
@JvmName("startOfNextDayMillisOf") fun startOfNextDayMillis(calendar: Calendar) = calendar.startOfNextDayMillis4()
fun Context.getThemeColor(attrId: Int) = getThemeColor4(this, attrId)
fun View.getThemeColor(attrId: Int) = getThemeColor4(context, attrId)
/**
 * requireContext throws IllegalStateException when the fragment isn't attached, so this only works
 * while it is.
 */
fun Fragment.getThemeColor(attrId: Int) = getThemeColor4(requireContext(), attrId)
@JvmName("themeColorOf") fun getThemeColor(context: Context, attrId: Int) = getThemeColor4(context, attrId)
fun Context.dpToPx(dp: Int) = dpToPx4(dp)
/**
 * The view itself is the receiver handed to dpToPx4.
 */
fun View.dpToPx(dp: Int) = dpToPx4(dp)
@JvmName("dpToPxOf") fun dpToPx(context: Context, dp: Int) = context.dpToPx4(dp)
fun Number?.formatDecimal(precision: Int = 1) = NumberFormatUtils.format(this, precision)
@JvmName("formatDecimalOf") fun formatDecimal(value: Number?, precision: Int = 1) = NumberFormatUtils.format(value, precision)
fun Number?.isNullOrZero() = NumberFormatUtils.isNullOrZero(this)
/**
 * Makes the same call as formatDecimal, with the precision under the name digits.
 */
fun Number?.formatNumber(digits: Int = 1) = NumberFormatUtils.format(this, digits)
/**
 * Null entries are passed on to joinTexts unchanged, and it decides how to treat them.
 */
fun joinWithSeparator(separator: String, vararg texts: String?) = app.util4.joinTexts(separator, *texts)
fun Calendar.setToMaximum(field: Int) = setToMaximum4(field)
fun Calendar.setToMinimum(field: Int) = setToMinimum4(field)
