/*
 * Scores and result texts for two questionnaires; every field is nullable.
 */
package com.zenvolix.xintai.entity

data class QuestionScore(
    val questionnaire09Score: Int?,
    val questionnaire09Result: String?,
    val questionnaire11Score: Int?,
    val questionnaire11Result: String?,
)
