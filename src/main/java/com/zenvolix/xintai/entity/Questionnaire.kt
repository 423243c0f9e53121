/*
 * Holds one questionnaire's descriptive record as a mutable data class. Only createUserUid and
 * remark may be null; every other field needs a value when constructed.
 */
package com.zenvolix.xintai.entity

data class Questionnaire(
    var coverUrl: String,
    var createTime: String,
    var createUserUid: String?,
    var diseaseType: Int,
    var duid: String,
    var evaluationBasis: String,
    var explains: String,
    var explanationPid: Long,
    var language: String,
    var lastDate: Long,
    var pictureUrl: String,
    var pid: Long,
    var questionNum: Int,
    var releaseStatus: Int,
    var remark: String?,
    var title: String,

    )
