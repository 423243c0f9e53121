/*
 * Adds Kotlin accessors and helpers over java.util.Calendar for reading and setting fields,
 * comparing days and weeks, finding day boundaries and formatting times as text. The day-boundary
 * helpers copy the receiver's instant into one shared calendar whose week starts on Sunday, so the
 * receiver itself is left unchanged. Formatting goes through a cache of SimpleDateFormat objects
 * keyed by pattern.
 */
package app.util4

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

private val dateFormatCache = HashMap<String, SimpleDateFormat>()  //todo 不线程安全

/**
 * Only the millisecond instant is copied into this calendar, so midnight is found in this
 * calendar's own zone, which is the default zone at creation, not the receiver's.
 */
private val tempCalendar = Calendar.getInstance().apply {
    firstDayOfWeek = Calendar.SUNDAY
}

val Calendar.second: Int get() = get(Calendar.SECOND)

/**
 * Day of year is used rather than day of month, so dates in different months never match and only
 * the year needs checking besides.
 */
fun Calendar.isSameDay(other: Calendar): Boolean = year == other.year && get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)

/**
 * Compares the year the week belongs to and week number, so the result follows each calendar's own
 * firstDayOfWeek.
 */
fun Calendar.isSameWeek(other: Calendar): Boolean = yearOfWeek() == other.yearOfWeek() && get(Calendar.WEEK_OF_YEAR) == other.get(Calendar.WEEK_OF_YEAR)

/** The year of the week: late December days in week 1 belong to the next year, early January days in week 52 or 53 to the last. */
private fun Calendar.yearOfWeek(): Int = when {
    // For example, a 30 December that falls in week 1 counts toward the next year, so it compares
    // equal to early January days of that same week.
    month == Calendar.DECEMBER && get(Calendar.WEEK_OF_YEAR) == 1 -> year + 1
    month == Calendar.JANUARY && get(Calendar.WEEK_OF_YEAR) > 50 -> year - 1
    else -> year
}

fun Calendar.startOfDayMillis(): Long {
    tempCalendar.timeInMillis = timeInMillis
    return tempCalendar.withTime(0, 0, 0, 0).timeInMillis
}

/**
 * Adding one DATE after zeroing the time rolls the month and year over, so a time on 31 December
 * gives midnight of 1 January.
 */
fun Calendar.startOfNextDayMillis(): Long {
    tempCalendar.timeInMillis = timeInMillis
    return tempCalendar.withTime(0, 0, 0, 0).also {
        it.add(Calendar.DATE, 1)
    }.timeInMillis
}

/**
 * The month is zero-based as in Calendar.MONTH, so 0 is January; fields are only set here, and the
 * calendar's leniency decides what an out-of-range day becomes.
 */
fun Calendar.withDate(year: Int, monthFromZero: Int, day: Int): Calendar = apply {
    this.year = year
    this.month = monthFromZero
    this.dayOfMonth = day
}

var Calendar.dayOfMonth: Int
    get() = get(Calendar.DAY_OF_MONTH)
    set(value) {
        set(Calendar.DAY_OF_MONTH, value)
    }

var Calendar.hourOfDay: Int
    get() = get(Calendar.HOUR_OF_DAY)
    set(value) {
        set(Calendar.HOUR_OF_DAY, value)
    }

var Calendar.minute: Int
    get() = get(Calendar.MINUTE)
    set(value) {
        set(Calendar.MINUTE, value)
    }

var Calendar.month: Int
    get() = get(Calendar.MONTH)
    set(value) {
        set(Calendar.MONTH, value)
    }

fun Calendar.withTime(hourOfDay: Int, minute: Int, second: Int = 0, milliSec: Int = 0): Calendar = apply {
    this.hourOfDay = hourOfDay
    this.minute = minute
    set(Calendar.SECOND, second)
    set(Calendar.MILLISECOND, milliSec)
}

/**
 * Resets the week start to Sunday first so week fields use it; the actual maximum follows the
 * current date, so DAY_OF_MONTH in a leap-year February becomes 29.
 */
fun Calendar.setToMaximum(field: Int): Calendar {
    firstDayOfWeek = Calendar.SUNDAY
    set(field, getActualMaximum(field))
    return this
}

/**
 * Uses the fixed getMinimum rather than an actual minimum; with Sunday as week start, DAY_OF_WEEK
 * set to its minimum of 1 lands on Sunday.
 */
fun Calendar.setToMinimum(field: Int): Calendar {
    firstDayOfWeek = Calendar.SUNDAY
    set(field, getMinimum(field))
    return this
}

var Calendar.year: Int
    get() = get(Calendar.YEAR)
    set(value) {
        set(Calendar.YEAR, value)
    }

fun Long.formatMillis(formatPattern: String): String = Date(this).formatDate(formatPattern)

fun Calendar.formatCalendar(pattern: String): String = timeInMillis.formatMillis(pattern)

fun Date.formatDate(formatPattern: String): String {
    // One formatter is built per distinct pattern on first use, with the default locale current at
    // that moment, and is reused afterwards.
    val format = dateFormatCache[formatPattern] ?: SimpleDateFormat(formatPattern, Locale.getDefault()).also {
        dateFormatCache[formatPattern] = it
    }
    return format.format(this)
}
