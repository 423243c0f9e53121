/*
 * Holds one alarm entry and turns it into a single comma-separated text record.
 */
package com.zenvolix.xintai.entity

import com.zenvolix.xintai.tools.toHexEscapedString

data class TwAlarm(
    val id: Int,
    var isEnable: Boolean,
    val type: Int = 0,
    val repeatMode: Int = 1,
    val weeks: String,
    val hour: Int,
    val minute: Int,
    val content: String
) {

    /**
     * Builds id,flag,type,repeatMode,weeks+HH+MM,content; for example, hour 7 and minute 5 give
     * "+07+05", and the content is hex-escaped.
     */
    fun toStr(): String {
        return "$id,${if (isEnable) "1" else "0"},$type,$repeatMode,$weeks+${"%02d".format(hour)}+${
            "%02d".format(
                minute
            )
        },${content.toHexEscapedString()}"
    }
}
