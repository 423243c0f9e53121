/*
 * Carries PPG heart data, with four series kept as JSON text; only ppg1 is parsed into integers
 * here.
 */
package com.zenvolix.xintai.entity

import com.google.gson.JsonParser
import toast.getGson

data class PPGDetail(

    var ppg1: String?,
    var ppg2: String?,
    var ppg3: String?,
    var ppg4: String?,

    var groupId: String?,

    var gradeCode: Int,
    /**
     * 平均心率
     */
    var avgHeart: Double,

    val resultDesc: String?,
    val frequency: Int,
    val periodPpgList: List<PeriodResultPpg>? = null
) {
    fun getPpg1Array(): List<Int> {
        val result = mutableListOf<Int>()
        // A null ppg1 returns an empty list without parsing.
        val json = ppg1 ?: return result
        val jsonArray = JsonParser.parseString(json).asJsonArray
        jsonArray.forEach {
            // Each element becomes a boxed Integer, so "[3,5]" yields [3, 5].
            result.add(getGson().fromJson(it, Int::class.javaObjectType))
        }
        return result
    }
}
