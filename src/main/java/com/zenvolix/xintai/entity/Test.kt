/*
 * Holds one record of text fields and two integer codes, tied to a date and userUid.
 */
package com.zenvolix.xintai.entity

data class Test(
    val allergy: String,
    val date: String,
    val exercise: String,
    val fertility: String,
    val marriage: Int,
    val medication: String,
    val menstrual: String,
    val personal: String,
    val type: Int,
    val userUid: String
)
