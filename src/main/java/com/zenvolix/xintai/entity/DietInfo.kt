/*
 * Groups three nullable PersonalData lists; a null list stays distinct from an empty one.
 */
package com.zenvolix.xintai.entity

data class DietInfo(
    val flavorsTypes: List<PersonalData>?,
    val regularTypes: List<PersonalData>?,
    val structureTypes: List<PersonalData>?
)
