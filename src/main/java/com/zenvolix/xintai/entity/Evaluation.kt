package com.zenvolix.xintai.entity

/** An evaluation card of a summary page (/user/module/...): its questionnaire is in params. */
data class Evaluation(
    val title: String?,
    val subTitle: String?,
    val bgImg: String?,
    val params: JumpParams?,
)
