package app.util4

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Number text for the summary and settings screens, and the "unset" check for interval and
 * threshold settings, which the server sends as null or 0 when a function is off.
 */
object NumberFormatUtils {
    /**
     * At most [digits] decimals, rounded half up, trailing zeros dropped, always with a dot:
     * 23.45 gives "23.5", 60.0 gives "60". A null value gives "".
     */
    fun format(value: Number?, digits: Int = 1): String {
        if (value == null) return ""
        val pattern = if (digits > 0) "0." + "#".repeat(digits) else "0"
        return DecimalFormat(pattern, DecimalFormatSymbols(Locale.US))
            .apply { roundingMode = RoundingMode.HALF_UP }
            .format(value)
    }

    fun formatNumber(value: Number?, digits: Int = 1) = format(value, digits)
    fun formatDecimal(value: Number?, precision: Int = 1) = format(value, precision)
    fun formatFloat(value: Number?, digits: Int = 1) = format(value, digits)
    fun formatScale(value: Number?, digits: Int = 1) = format(value, digits)

    fun isNullOrZero(value: Number?) = value == null || value.toDouble() == 0.0
    fun isNull(value: Number?) = isNullOrZero(value)
    fun isZero(value: Number?) = isNullOrZero(value)
    fun isInvalid(value: Number?) = isNullOrZero(value)
    fun isEmpty(value: Number?) = isNullOrZero(value)
}

fun Number?.isNullOrZero() = NumberFormatUtils.isNullOrZero(this)
fun Number?.formatDecimal(precision: Int = 1) = NumberFormatUtils.format(this, precision)
fun Number?.formatNumber(digits: Int = 1) = NumberFormatUtils.format(this, digits)
fun Number?.format(digits: Int = 1) = NumberFormatUtils.format(this, digits)
