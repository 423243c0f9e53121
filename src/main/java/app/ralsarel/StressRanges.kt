package app.ralsarel

import com.welvaria.za.R
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes

object StressRanges {
    /**
     * Neighbouring ranges share an endpoint, and rangeIndex tests them in order, so 29, 59 and 79
     * go to the lower band. Values below 0 or above 99 give -1.
     */
    @JvmField val LOW_RANGE = 0.0..29.0
    @JvmField val MIDDLE_RANGE= 29.0..59.0
    @JvmField val HIGH_RANGE = 59.0..79.0
    @JvmField val MAX_RANGE = 79.0..99.0

    /**
     * This list is indexed by rangeIndex, so it keeps one entry per band in band order. DRAWABLES
     * follows the same rule.
     */
    private val COLORS= listOf(

        R.color.label_weight_2,
        R.color.label_weight_2,
        R.color.label_weight_3,
        R.color.label_weight_3,
    )
    /** The same list as a property, the form the home cards read. */
    val colors: List<Int> get() = COLORS
    fun rangeIndex(pressure: Double): Int =
        when {
            pressure in LOW_RANGE -> 0
            pressure in MIDDLE_RANGE -> 1
            pressure in HIGH_RANGE -> 2
            pressure in MAX_RANGE -> 3
            else -> -1
        }
    fun levelText(level: Int): String =
        when (level) {
            0 -> getStringRes(R.string.relax)
            1 -> getStringRes(R.string.normal)
            2 -> getStringRes(R.string.middle)
            3 -> getStringRes(R.string.too_high)
            else -> ""
        }

    private val DRAWABLES = listOf(
        R.drawable.shape_label_home_status_round_2,
        R.drawable.shape_label_home_status_round_2,
        R.drawable.shape_label_home_status_round_3,
        R.drawable.shape_label_home_status_round_3,
    )
    /** One label background per band, indexed by rangeIndex like COLORS. */
    val drawables: List<Int> get() = DRAWABLES

}

/** The pie's slice colours, relax, normal, middle and high in this order, as colour values. */
fun getChartColors() = StressRanges.colors.map { getColorCompat(it) }
