/*
 * Room type converters between a RiskAssessment and its JSON text.
 */
package com.zenvolix.xintai.entity

import androidx.room.TypeConverter
import util.getGson
import util.toJson

class RiskAssessmentConverter {

    @TypeConverter
    fun getRiskAssessmentVo(json: String?): RiskAssessment? = try {
        // Any exception while parsing yields null instead of reaching Room.
        getGson().fromJson(json, RiskAssessment::class.java)
    } catch (e: Exception) {
        null
    }

    @TypeConverter
    fun storeRiskAssessment(risk: RiskAssessment?): String? {
        // A null object maps to a null column rather than JSON text.
        return if (risk == null) null else toJson(risk)
    }
}
