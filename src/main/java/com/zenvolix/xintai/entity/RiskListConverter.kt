/*
 * Room converters between a list of strings and a JSON array column.
 */
package com.zenvolix.xintai.entity

import androidx.room.TypeConverter
import com.google.gson.JsonParser
import util.getGson
import util.toJson

class RiskListConverter {

    @TypeConverter
    fun getRiskList(json: String?): List<String>? = try {
        // Malformed or non-array JSON throws inside the try, which gives null.
        JsonParser.parseString(json).run {
            asJsonArray.map { getGson().fromJson(it, String::class.java) }
        }
    } catch (e: Exception) {
        null
    }

    @TypeConverter
    fun storeRiskList(riskList: List<String>?): String? {
        // Null and empty lists both store null, so an empty list reads back as null.
        return if (riskList?.isEmpty() != false) null else toJson(riskList)
    }
}
