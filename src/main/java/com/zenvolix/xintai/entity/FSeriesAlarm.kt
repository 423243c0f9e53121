/*
 * Converts an alarm to and from a dash-separated string of time, on flag, repeat mode and date:
 * the constructor parses it through update, and toOrigin rebuilds it. The companion maps a
 * comma-separated setting to at least three alarms, and a list back to exactly three strings.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FSeriesAlarm(val origin: String?) : Parcelable {
    /**
     * Only origin is in the constructor, so equals and parceling use it alone; after unparceling,
     * these fields are parsed again from origin.
     */
    var time: String? = null
    var enable = false
    var repeatMode: String? = null
    var repeatDate: String? = null

    init {
        update(origin)
    }

    fun toOrigin(): String {
        // An alarm with no time writes as "", so an unset slot stays empty.
        if (time.isNullOrEmpty()) {
            return ""
        }
        val sb = StringBuilder()
        sb.append(time)
        sb.append("-")
        if (enable) {
            sb.append("1")
        } else {
            sb.append("0")
        }
        sb.append("-")
        if (!repeatMode.isNullOrEmpty()) {
            sb.append(repeatMode)
        }
        // The date is kept only for modes other than "1" and "2"; for example time "t", on, mode
        // "3", date "d" gives "t-1-3-d".
        when (repeatMode) {
            "1", "2" -> {
            }
            else -> if (repeatDate != null) {
                sb.append("-")
                sb.append(repeatDate)
            }
        }
        return sb.toString()
    }

    fun update(origin: String?) {
        // A null origin leaves the fields null and enable false, and segments after the fourth are
        // dropped.
        val split = origin?.split("-")
        time = split?.getOrNull(0)
        enable = "1" == split?.getOrNull(1)
        repeatMode = split?.getOrNull(2)
        repeatDate = split?.getOrNull(3)
    }

    companion object {
        fun settingToStructList(rawString: String?): MutableList<FSeriesAlarm> {
            // A null setting becomes ",,", which gives three alarms with empty origins.
            val split = (rawString ?: ",,").split(",")
            return split.map { FSeriesAlarm(it) }.toMutableList().apply {
                while (size < 3) {
                    add(FSeriesAlarm(null))
                }
            }
        }

        fun toRawStringArray(list: MutableList<FSeriesAlarm>): Array<String> {
            while (list.size < 3) {
                list.add(FSeriesAlarm(""))
            }
            if (list.size > 3) {
                // Trims the caller's own list in place to three.
                list.subList(3, list.size).clear()
            }
            return list.map { it.toOrigin() }.toTypedArray()
        }
    }
}
