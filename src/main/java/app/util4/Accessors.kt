/*
 * Function-style forms of Calendar properties and package helpers; each line forwards to its
 * namesake and adds no logic or state.
 */
package app.util4

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import java.util.Calendar

// Accessor-style names of the Calendar properties in CalendarUtils.kt, as some callers write them.
fun Calendar.getYear() = year
fun Calendar.setYear(value: Int) { year = value }
fun Calendar.getMonth() = month
fun Calendar.setMonth(value: Int) { month = value }
fun Calendar.getDayOfMonth() = dayOfMonth
fun Calendar.setDayOfMonth(value: Int) { dayOfMonth = value }
fun Calendar.getHourOfDay() = hourOfDay
fun Calendar.setHourOfDay(value: Int) { hourOfDay = value }
fun Calendar.getMinute() = minute
fun Calendar.setMinute(value: Int) { minute = value }
fun Calendar.getSecond() = second

fun getGson() = gson
fun getScreenWidth(context: Context) = context.screenWidth
fun getScreenHeight(context: Context) = context.screenHeight
fun getCurrentProcessName(context: Context) = context.currentProcessName
/**
 * Calls the two-argument helper, not this one-argument extension, so it does not call itself.
 */
fun Context.getThemeColor(attrId: Int) = getThemeColor(this, attrId)
fun formatMillis(millis: Long, pattern: String) = millis.formatMillis(pattern)
fun View?.isTouchOutside(event: MotionEvent) = isTouchOutside(this, event)
/**
 * TextView's own setCompoundDrawables takes Drawables, so Kotlin reaches this extension only when
 * the arguments are Int? or left out; each side that is left out passes null.
 */
fun TextView.setCompoundDrawables(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) = setDrawables(left, top, right, bottom)
