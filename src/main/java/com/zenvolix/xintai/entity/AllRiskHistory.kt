/*
 * Carries two MedicalItem lists, all and hot; either may be null.
 */
package com.zenvolix.xintai.entity

data class AllRiskHistory(
    val allDisease: List<MedicalItem>?,
    val hotDisease: List<MedicalItem>?
)
