/*
 * Holds one stored questionnaire evaluation: score, advice, basis, display text and images, with
 * creation time and user.
 */
package com.zenvolix.xintai.entity

data class EvaluationHistoryResult(
    val advice: String,
    val coverUrl: String,
    val createTime: Long,
    val evaluationBasis: String,
    val pictureUrl: String,
    val questionnaireName: String,
    val questionnairePid: Long,
    val score: Double,
    val subTitle: String,
    val title: String,
    val userUid: String
)
