/*
 * Every function forwards to the helper of the same name in app.util4, imported under an alias
 * ending in 4 so the local declaration doesn't resolve to itself and recurse. Most helpers come
 * twice: once as a Kotlin extension and once as a plain function that takes the receiver as its
 * first argument. Both forms compile to the same static JVM signature, so @JvmName gives one of
 * them another name.
 */
package util4

import android.app.Activity
import app.util4.startActivityWithExtras as startActivityWithExtras4
import android.view.View
import app.util4.NumberFormatUtils
import java.util.Calendar
import app.util4.dayOfMonth as dayOfMonth4
import app.util4.formatMillis as formatMillis4
import app.util4.gone as gone4
import app.util4.invisible as invisible4
import app.util4.month as month4
import app.util4.withDate as withDate4
import app.util4.withTime as withTime4
import app.util4.year as year4

// The helpers of app.util4 under the names and call forms that the screens import from here.

fun View.gone() = gone4()
fun View.invisible() = invisible4()
@JvmName("goneOf") fun gone(view: View) = view.gone4()
@JvmName("invisibleOf") fun invisible(view: View) = view.invisible4()
fun Long.formatMillis(pattern: String) = formatMillis4(pattern)
@JvmName("formatMillisOf") fun formatMillis(millis: Long, pattern: String) = millis.formatMillis4(pattern)
@JvmName("getYearValue") fun Calendar.getYear() = year4
@JvmName("getMonthValue") fun Calendar.getMonth() = month4
@JvmName("getDayOfMonthValue") fun Calendar.getDayOfMonth() = dayOfMonth4
@JvmName("yearOf") fun getYear(calendar: Calendar) = calendar.year4
@JvmName("monthOf") fun getMonth(calendar: Calendar) = calendar.month4
@JvmName("dayOfMonthOf") fun getDayOfMonth(calendar: Calendar) = calendar.dayOfMonth4
fun Calendar.withDate(year: Int, monthFromZero: Int, day: Int) = withDate4(year, monthFromZero, day)
/**
 * Seconds and milliseconds default to 0, so withTime(9, 30) passes 9, 30, 0, 0 on to withTime4.
 */
fun Calendar.withTime(hourOfDay: Int, minute: Int, second: Int = 0, milliSec: Int = 0) = withTime4(hourOfDay, minute, second, milliSec)
fun Number?.formatDecimal(precision: Int = 1) = NumberFormatUtils.format(this, precision)
@JvmName("formatDecimalOf") fun formatDecimal(value: Number?, precision: Int = 1) = NumberFormatUtils.format(value, precision)
/**
 * isNull forwards to NumberFormatUtils.isNullOrZero, not to a bare null check.
 */
fun Number?.isNull() = NumberFormatUtils.isNullOrZero(this)
@JvmName("isNullOf") fun isNull(value: Number?) = NumberFormatUtils.isNullOrZero(value)
/**
 * The * spreads params so each pair is passed on as its own vararg element.
 */
fun Activity.startActivityWithExtras(destination: Class<out Activity>, vararg params: Pair<String, Number>) = startActivityWithExtras4(destination, *params)
