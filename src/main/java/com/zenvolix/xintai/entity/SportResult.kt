/*
 * Holds nullable sport result text and advice, plus actual and target intensity grades with their
 * names.
 */
package com.zenvolix.xintai.entity

data class SportResult(
    var factIntensityGrade: String?,
    var sportResult: String?,
    var targetIntensityGrade: String?,
    var sportResultAdvice: String?,
    var targetIntensityGradeName: String?,
    var factIntensityGradeName: String?
)
