/*
 * Immutable holder: questionnaire number, nullable module, url and title, plus two generic Long
 * and two non-null String parameters.
 */
package com.zenvolix.xintai.entity

class JumpParams(
    val questionnaire: Long,
    val appModule: String?,
    val url: String?,
    val title: String?,
    val longParam1: Long,
    val longParam2: Long,
    val stringParam1: String,
    val stringParam2: String,
)
