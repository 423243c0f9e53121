/*
 * Groups diet info with nullable drink, marital and smoke option lists.
 */
package com.zenvolix.xintai.entity

data class PersonalHisEntity(
    val dietInfo: DietInfo?,
    val drinkTypes: List<PersonalData>? ,
    val maritalTypes: List<PersonalData>? ,
    val smokeTypes: List<PersonalData>? ,
)
