/*
 * Carries one sport library entry as a plain mutable record with no logic of its own.
 */
package com.zenvolix.xintai.entity

/**
 * Of the text fields, only duid, remark, sportFrequency and sportIntensity reject null.
 */
data class SportLibraryItem(
    var duid: String,
    var attention: String?,
    var burnCalories: Int,
    var createTime: String?,
    var createUserUid: String?,
    var efficacy: String?,
    var englishName: String?,
    var function: String?,
    var narrate: String?,
    var picture: String?,
    var picturePath: String?,
    var pid: Long,
    var remark: String,
    var sportFrequency: String,
    var sportIntensity: String,
    var sportName: String?,
    var sportTime: Int,
    var sportType: Int,
    var version: Int
)
