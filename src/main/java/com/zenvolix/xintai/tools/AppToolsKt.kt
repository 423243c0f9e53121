/*
 * Collects the app's top-level helpers: calendar boundary maths, touch listeners that decide
 * whether a parent may intercept a gesture, hex text encoding, pattern finders, resource lookups,
 * unit formatting, coroutine job checks and dispatch to the foremost activity. Every date helper
 * except applyTimeData reuses the one private sharedCalendar and overwrites its time on each call.
 * Each result is copied out as a Long, Int or Float before returning, but calls must not
 * interleave across threads. All three touch helpers return false from their listener, so the
 * view's own touch handling still runs. toHexEscapedString writes four hex digits per character
 * and hexToString reads them back.
 */
package com.zenvolix.xintai.tools

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.model.TimeData
import app.util4.Toaster
import util4.formatDecimal
import util4.getDayOfMonth
import util4.getMonth
import util4.getYear
import util4.withDate
import util4.withTime
import com.welvaria.za.R
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.common.CommonActivity
import app.util4.ActivityStackTracker
import com.zenvolix.xintai.common.CommonApp
import kotlinx.coroutines.Job
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.pow

/**
 * 重复使用的对象
 */
private val sharedCalendar = Calendar.getInstance()

/**
 * Copies the receiver's time into sharedCalendar and moves it to DAY_OF_WEEK 1, which is
 * Calendar.SUNDAY, then to 0:00 via withTime, so the result is that week's Sunday at midnight.
 */
fun Calendar.weekFirstDayMillis(): Long {
    sharedCalendar.timeInMillis = this.timeInMillis
    sharedCalendar.set(Calendar.DAY_OF_WEEK, 1)
    sharedCalendar.withTime(0, 0)
    return sharedCalendar.timeInMillis
}

/**
 * 计算这周的星期六的0点
 */
fun Calendar.weekLastDayMillis(): Long {
    // The Sunday millis are read out before sharedCalendar is reused, then six days are added to
    // reach Saturday at 0:00.
    sharedCalendar.timeInMillis = weekFirstDayMillis()
    sharedCalendar.add(Calendar.DATE, 6)
    return sharedCalendar.timeInMillis
}

/**
 * 计算这年1月1日的0点
 */
fun Calendar.yearFirstDayMillis(): Long {
    // Only the receiver's year is taken: month 0 is January in Calendar, and withTime then clears
    // the time of day.
    sharedCalendar.set(this.getYear(), 0, 1, 0, 0)
    sharedCalendar.withTime(0, 0)
    return sharedCalendar.timeInMillis
}

/**
 * 计算这年的12月31日的23点59分
 */
fun Calendar.yearLastDayMillis(): Long {
    // getActualMaximum is asked after copying the receiver's time, so the month and day limits
    // come from the receiver's year.
    sharedCalendar.timeInMillis = timeInMillis
    sharedCalendar.set(Calendar.MONTH, sharedCalendar.getActualMaximum(Calendar.MONTH))
    sharedCalendar.set(
        Calendar.DAY_OF_MONTH,
        sharedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    )
    sharedCalendar.withTime(23, 59)
    return sharedCalendar.timeInMillis
}

/**
 * Any failure of the cast gives 0: a missing key, a null value or a value of another type such as
 * Long 5L.
 */
fun Map<*, *>.getIntValue(key: String): Int {
    return try {
        this[key] as Int
    } catch (e: Exception) {
        0
    }
}

/**
 * On ACTION_DOWN the parent is told not to intercept, so a scrolling parent cannot take the
 * gesture, and ACTION_UP allows interception again.
 */
fun View.interceptParentEvent(){
    setOnTouchListener { v, event ->
        if (v == this) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // A view that is not clickable gets performClick on release, so click handling and
        // accessibility still see the tap.
        if (event.action == MotionEvent.ACTION_UP && !v.isClickable) v.performClick()
        false
    }
}

/**
 * Matches exactly eleven digits, of which the first is 1 and the second is 3 to 9.
 */
fun isPhoneNumber(phone:String):Boolean{
    val regex="^1[3-9]\\d{9}$".toRegex()
    return phone.matches(regex)
}

/** The same as buildJsonObject. */
fun <K, V> jsonObjectOf(vararg pairs: Pair<K, V>): JSONObject = buildJsonObject(*pairs)

/**
 * Pairs with a null value are skipped, a later duplicate key overwrites an earlier one, and a key
 * that is not a String throws ClassCastException.
 */
fun <K, V> buildJsonObject(vararg pairs: Pair<K, V>): JSONObject {
    val json = JSONObject()
    pairs.forEach { (key, value) ->
        value?.let { json.put(key as String, value) }
    }
    return json
}

/** The same as View.bindDirectionLock, called with the view as its first argument. */
@JvmName("bindDirectionLockOf") fun bindDirectionLock(view: View, parent: ViewGroup) = view.bindDirectionLock(parent)

/**
 * Locks a drag to its first clear direction: horizontal drags stay with this view, vertical ones
 * are handed back to the parent.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.bindDirectionLock(parent: ViewGroup) {
    var startX = 0f
    var startY = 0f
    // Captured by the listener, so the lock lasts from one ACTION_DOWN until the next ACTION_UP or
    // ACTION_CANCEL.
    var firstDirection = 0 // 0表示未确定方向，1表示水平，2表示垂直

    this.setOnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Once a direction is chosen, later moves in the same gesture are not examined.
                if (firstDirection != 0) return@setOnTouchListener false
                val deltaX = abs(event.x - startX)
                val deltaY = abs(event.y - startY)
                // 根据滑动距离判断方向
                if (deltaX > 50f && deltaX > deltaY) {
                    // For example, deltaX 60 and deltaY 20 pass the 50-pixel threshold and mark
                    // the gesture horizontal, so the parent stays blocked.
                    firstDirection = 1
                    // 水平
                    parent.requestDisallowInterceptTouchEvent(true)
                } else if (deltaY > 50f && deltaY > deltaX) {
                    firstDirection = 2
                    // 垂直
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Resetting here makes the next gesture start undecided.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                startX = 0f
                startY = 0f
                firstDirection = 0
            }
        }

        return@setOnTouchListener false
    }
}

/**
 * TimeData.month is lowered by one before withDate, and milliseconds are set to 0.
 */
fun Calendar.applyTimeData(timeData: TimeData){
    this.withDate(timeData.year, timeData.month -1, timeData.day)
    this.withTime(timeData.hour, timeData.minute, timeData.second, 0)
}

/**
 * Uses rounded-up division, so "abcdefghij" with length 4 gives 3 segments: "abcd", "efgh" and
 * "ij". An empty string gives null, and a length of 0 throws ArithmeticException.
 */
fun String.splitByLength(length: Int): Array<String?>? {
    if (this.isEmpty()) return null
    val segmentCount = (this.length + length - 1) / length
    val result = arrayOfNulls<String>(segmentCount)
    for (i in 0 until segmentCount) {
        result[i] = if (i < segmentCount - 1) {
            substring(i * length, (i + 1) * length)
        } else {
            substring(i * length)
        }
    }
    return result
}

/**
 * Gives the month index plus the share of the month already past: 16 March in a 31-day month is 2
 * + 15/31, about 2.48.
 */
fun toMonthFraction(timeInMillis: Long): Float {
    sharedCalendar.timeInMillis = timeInMillis
    return if (sharedCalendar.getDayOfMonth() == 1) {
        sharedCalendar[Calendar.MONTH].toFloat()
    } else sharedCalendar[Calendar.MONTH] + (sharedCalendar.getDayOfMonth() - 1).toFloat() / sharedCalendar.getActualMaximum(
        Calendar.DAY_OF_MONTH
    )
}

fun getDayOfMonthIndex(timeInMillis: Long): Int {
    sharedCalendar.timeInMillis = timeInMillis
    return sharedCalendar.getDayOfMonth() - 1
}

/**
 * Sunday gives 0 and Saturday gives 6.
 */
fun getDayOfWeekIndex(timeInMillis: Long): Int {
    sharedCalendar.timeInMillis = timeInMillis
    return sharedCalendar[Calendar.DAY_OF_WEEK] - 1
}

fun getMonthIndex(timeInMillis: Long): Int {
    sharedCalendar.timeInMillis = timeInMillis
    return sharedCalendar[Calendar.MONTH]
}

// The same three, called on the time in milliseconds.
@JvmName("dayOfMonthIndexOf") fun Long.getDayOfMonthIndex() = getDayOfMonthIndex(this)
@JvmName("dayOfWeekIndexOf") fun Long.getDayOfWeekIndex() = getDayOfWeekIndex(this)
@JvmName("monthIndexOf") fun Long.getMonthIndex() = getMonthIndex(this)

/**
 * Recursion puts the most significant bit first: 6 gives [1, 1, 0]. Zero and negative numbers give
 * an empty list.
 */
fun Int.toBinaryBits(): MutableList<Int> {
    return if (this > 0) {
        val yu = this % 2
        val shang = this / 2
        val result = shang.toBinaryBits()
        result.add(yu)
        result
    } else mutableListOf()
}

fun List<Int>.fromBinaryBits(): Int {
    var result = 0
    if (this.isEmpty()) return result
    // After reversing, the index is the bit's power of two, so [1, 1, 0] becomes 0·1 + 1·2 + 1·4 =
    // 6.
    this.reversed().forEachIndexed { index, bit ->
        result += bit * 2.0.pow(index).toInt()
    }
    return result
}

/** Lets a ruler keep its drags inside scrolling parents (alwaysGetGesture). */
fun setupRuler(ruler: View) = ruler.alwaysGetGesture()

/**
 * Behaves like interceptParentEvent: the parent is blocked from ACTION_DOWN until ACTION_UP.
 */
fun View.alwaysGetGesture(){
    setOnTouchListener { v, event ->
        if (v == this) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        if (event.action == MotionEvent.ACTION_UP && !v.isClickable) v.performClick()
        false
    }
}

/**
 * Parses with the default locale. Both a parse failure and a null result give 0.
 */
fun parseDateMillis(parseTime:String,pattern:String):Long {
    try {
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        val date = sdf.parse(parseTime)
        return date?.time ?: 0
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return 0
}

/**
 * Each four-character chunk is read as a hex character code: "00410042" gives "AB". A trailing
 * short chunk such as "41" still decodes. A chunk that is not hex throws NumberFormatException.
 */
fun String.hexToString(): String {
    val array = splitByLength(4)
    val list = ArrayList<Char>()
    array?.forEach {
        val char = if (!it.isNullOrEmpty()) {
            it.hexCharToChar()
        } else {
            null
        }
        if (char != null) {
            list.add(char)
        }
    }
    return list.toCharArray().concatToString()
}

/**
 * Left-pads the lowercase hex code to four digits: 'A' is code 65, which is "41", which becomes
 * "0041".
 */
fun Char.toPaddedHex4() =
    this.code.toHex().let {
        when (it.length) {
            1 -> "000$it"
            2 -> "00$it"
            3 -> "0$it"
            4 -> it
            else -> "0000"
        }
    }

/**
 * "AB" becomes "00410042", the form hexToString reads back.
 */
fun String.toHexEscapedString() = this.toCharArray().joinToString(separator = "", transform = { it.toPaddedHex4() })

/**
 * Null and empty are invalid. Otherwise the length must be 5 to 15 inclusive.
 */
val String?.isValidCodeLength
    get() = !isNullOrEmpty() && (this.length in 5..15)

/**
 * Returns the first digit run that matches. Because the pattern is greedy and unanchored, 17
 * digits are taken when present, and a longer run yields only its first 17.
 */
fun String.findImei(): String? {
    val p = Pattern.compile("[\\d]{15}(?:[\\d]{2})?")
    val m = p.matcher(this)
    return if (m.find()) {
        m.group()
    } else null
}

/**
 * Each of the five separators is matched on its own, so ':' and '-' may be mixed within one
 * address.
 */
fun String.findMacAddress(): String? {
    val p = Pattern.compile("([A-Fa-f0-9]{2}[:-]){5}[A-Fa-f0-9]{2}")
    val m = p.matcher(this)
    return if (m.find()) {
        m.group()
    } else null
}

fun String.hexCharToChar() = this.toInt(16).toChar()

// The device lists carry text as toHexEscapedString does; these read it back (hexToString).
fun decodeUnicode(text: String) = text.hexToString()
/**
 * Same decoding as decodeUnicode(text), called on the string.
 */
@JvmName("decodeUnicodeOf") fun String.decodeUnicode() = hexToString()

fun Int.toHex(): String = Integer.toHexString(this)

/**
 * Builds size random lowercase hex characters; a size of 0 gives "".
 */
fun randomHexString(size: Int): String {
    val chars = "abcdef0123456789"
    val charList = ArrayList<Char>(size)
    repeat(size) {
        charList.add(chars.random())
    }
    return charList.joinToString("")
}

/**
 * Resolves against the app object that CommonApp.obtain returns, so no activity context is needed.
 */
fun getColorCompat(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(CommonApp.obtain<CommonApp>(), resId)
}

/** The same, called on the colour resource id. */
@JvmName("getColorCompatOf") fun @receiver:ColorRes Int.getColorCompat(): Int = getColorCompat(this)

fun getStringRes(@StringRes resId: Int): String {
    return CommonApp.obtain<CommonApp>().getString(resId)
}

// Other names the screens use for getStringRes and getColorCompat.
fun forString(@StringRes resId: Int) = getStringRes(resId)
/**
 * Each of these forwards unchanged to getStringRes or getColorCompat.
 */
@JvmName("forStringOf") fun @receiver:StringRes Int.forString() = getStringRes(this)
fun stringRes(@StringRes resId: Int) = getStringRes(resId)
val @receiver:StringRes Int.stringRes: String @JvmName("stringResOf") get() = getStringRes(this)
fun forColor(@ColorRes resId: Int) = getColorCompat(resId)
@JvmName("forColorOf") fun @receiver:ColorRes Int.forColor() = getColorCompat(this)

/** The same, called on the string resource id. */
@JvmName("getStringResOf") fun @receiver:StringRes Int.getStringRes(): String = getStringRes(this)

/**
 * The value is divided by 1000 before formatDecimal, so 1500 becomes 1.5, and the k_cal string
 * follows it.
 */
fun formatCaloriesWithUnit(cals: Int) = (cals / 1000.0).formatDecimal() + getStringRes(R.string.k_cal)

fun formatCalories(cals: Int) = (cals / 1000.0).formatDecimal()

/**
 * Seconds per 1000 units of distance: speed 2.5 gives 400 s, shown as 6'40". Seconds are not
 * zero-padded (6'5"), and a speed of 0 gives "".
 */
fun formatPace(speed: Double): String {
    if (speed == 0.0) return ""
    val second = (1000 / speed).toInt()
    val minute = second / 60
    val sec = second % 60
    return if (minute > 0) "$minute'$sec\"" else "$sec\""
}

/**
 * Leftover seconds are dropped: 3725 gives 1 hour 2 minutes, and 59 gives 0 minutes.
 */
fun formatHoursMinutes(seconds: Int): String {
    val hours = seconds / 3600
    val minutes = seconds % 3600 / 60
    return if (hours > 0) "${hours}${getStringRes(R.string.hour)}${minutes}${getStringRes(R.string.minute)}"
    else "${minutes}${getStringRes(R.string.minute)}"
}

/**
 * 3725 gives "01:02:05". Hours of 100 or more keep all their digits.
 */
fun formatHms(seconds: Int): String {
    val hours = seconds / 3600
    val minutes = seconds % 3600 / 60
    val secs = seconds % 60
    val hs = if (hours < 10) "0$hours" else hours.toString()
    val ms = if (minutes < 10) "0$minutes" else minutes.toString()
    val ss = if (secs < 10) "0$secs" else secs.toString()
    return "$hs:$ms:$ss"
}

fun Boolean.booleanToInt() = if (this) 1 else 0

fun Calendar.monthFirstDayMillis(): Long {
    sharedCalendar.withDate(this.getYear(), this.getMonth(), 1)
    sharedCalendar.withTime(0, 0)
    return sharedCalendar.timeInMillis
}

/**
 * getActualMaximum follows the receiver's month and year, so February in a leap year ends on day
 * 29.
 */
fun Calendar.monthLastDayMillis(): Long {
    sharedCalendar.timeInMillis = timeInMillis
    sharedCalendar.set(Calendar.DAY_OF_MONTH, sharedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH))
    sharedCalendar.withTime(23, 59)
    return sharedCalendar.timeInMillis
}

/**
 * A null job counts as inactive.
 */
fun Job?.isJobActive(): Boolean {
    if (this == null) return false
    return this.isActive && !this.isCancelled
}

/**
 * A null, finished or already cancelled job is left alone.
 */
fun Job?.cancelJobIfActive() {
    if (this == null) return
    if (this.isActive && !this.isCancelled) {
        this.cancel()
    }
}

/** The same, called with the job as its argument. */
@JvmName("cancelJobIfActiveOf") fun cancelJobIfActive(job: Job?) = job.cancelJobIfActive()
fun Job?.safeCancel() = cancelJobIfActive()

/**
 * Integer division truncates partial seconds, and toInt keeps only the low 32 bits of very large
 * spans.
 */
fun secondsBetween(actual:Long,min:Long):Int{
    return ((actual - min) /1000).toInt()
}

/**
 * 默认以10分钟为一个点
 */
fun minutesBetween(actual:Long,min:Long,interval:Int = 10):Int{
    // 25 minutes with the default interval of 10 gives 2. An interval of 0 throws
    // ArithmeticException.
    return ((actual - min) / 1000 / 60 / interval).toInt()
}

/**
 * The top activity is looked up when the delay ends, not when the task is posted.
 */
fun postDelayedOnTopActivity(delayTimeInMillis: Long, taskBlock: (CommonActivity) -> Unit) {
    AppStorage.mainHandler.postDelayed({
        runOnTopActivity(taskBlock)
    }, delayTimeInMillis)
}

/**
 * The block is skipped when the top activity is not a CommonActivity or is destroyed or finishing.
 */
fun runOnTopActivity(taskBlock: (CommonActivity) -> Unit) {
    val topActivity = ActivityStackTracker.instance.topActivity as? CommonActivity ?: return
    if (topActivity.isDestroyed || topActivity.isFinishing) {
        return
    }
    taskBlock(topActivity)
}

/** The same as postDelayedOnTopActivity. */
fun doSomethingOnTopActivity(delayTimeInMillis: Long, taskBlock: (CommonActivity) -> Unit) = postDelayedOnTopActivity(delayTimeInMillis, taskBlock)
