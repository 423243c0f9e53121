/*
 * Holds one record read from JSON; Gson maps the catedProteinStatus and controlTheTarget keys onto
 * status and target.
 */
package com.zenvolix.xintai.entity

import com.zenvolix.xintai.tools.parseDateMillis
import com.google.gson.annotations.SerializedName

data class GHbHisItem (
        val duid: String,
        @SerializedName("catedProteinStatus")
        val status: Int,
        @SerializedName("controlTheTarget")
        val target: Double?,
        val ghb: Double,
        val recordTime: String,
        val formatRecordTime: String,
        val feedBack: String?
) {
    /**
     * Recomputed on every access rather than cached; recordTime, not formatRecordTime, is parsed
     * with the yyyy-MM-dd HH:mm pattern.
     */
    val recordTimeInMillis: Long
        get() = parseDateMillis(recordTime, "yyyy-MM-dd HH:mm")
}
