package com.zenvolix.xintai.entity

data class RiskHistory(
    val diseases: List<Diseases>?,
    val otherDiseases: List<Diseases>?
) {
    // Entries taken from otherDiseases are flagged as "other" before being appended
    fun getRiskList(): List<Diseases> {
        return (diseases?.toMutableList() ?: mutableListOf()) + (otherDiseases?.map {
            // This sets the flag on the original otherDiseases objects, so it stays after the
            // call.
            it.isOther = true
            it
        }?.toMutableList() ?: mutableListOf())
    }
}
