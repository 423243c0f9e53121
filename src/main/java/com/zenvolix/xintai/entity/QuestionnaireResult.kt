/*
 * Carries one scored questionnaire outcome as an immutable data class. Every field may be null
 * except questionnairePid, score and code.
 */
package com.zenvolix.xintai.entity

data class QuestionnaireResult(
    val duid: String?,
    val createTime: String?,
    val userUid: String?,
    val questionnairePid: Long,
    val questionnaireName: String?,
    val pictureUrl: String?,
    val coverUrl: String?,
    val title: String?,
    val subTitle: String?,
    val score: Double,
    val advice: String?,
    val code: Long,
    val evaluationBasis: String?
)
