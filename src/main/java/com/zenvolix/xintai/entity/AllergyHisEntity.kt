/*
 * Bundles nullable PersonalData lists of allergy, label and severity types.
 */
package com.zenvolix.xintai.entity

data class AllergyHisEntity(
    val allergyTypes: MutableList<PersonalData>?,
    val labelTypes: MutableList<PersonalData>?,
    val severityTypes: MutableList<PersonalData>?
)
